package app.player;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives a season number and an episode string and starts playing that episode with no start
 * position.
 */
public final class EpisodeSelectHandler extends Lambda implements Function2 {
    public final TvPlayerActivity activity;

    public EpisodeSelectHandler(TvPlayerActivity tvPlayerActivity) {
        super(2);
        this.activity = tvPlayerActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int season = ((Number) obj).intValue();
        String episode = (String) obj2;
        // A null episode string is rejected before playback starts.
        Intrinsics.checkNotNullParameter(episode, "episode");
        this.activity.playEpisode(season, episode, null);
        return Unit.INSTANCE;
    }
}
