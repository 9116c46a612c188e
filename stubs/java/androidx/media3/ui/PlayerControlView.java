// Stand-in for androidx.media3.ui.PlayerControlView: its settings popup and setPlaybackSpeed (static, as R8 left it), and its PlaybackSpeedAdapter.
package androidx.media3.ui;

import android.widget.PopupWindow;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.common.PlaybackParameters;

public final class PlayerControlView {
    public final PopupWindow settingsWindow = new PopupWindow();
    public ExoPlayerImpl player;

    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
        if (view.player != null) {
            // Sets speed with default pitch and no command check, unlike Media3, which keeps the
            // current pitch.
            view.player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public static final class PlaybackSpeedAdapter {
        public final float[] playbackSpeeds;
        public int selectedIndex;
        public final PlayerControlView playerControlView;

        public PlaybackSpeedAdapter(float[] playbackSpeeds, int selectedIndex, PlayerControlView playerControlView) {
            this.playbackSpeeds = playbackSpeeds;
            this.selectedIndex = selectedIndex;
            this.playerControlView = playerControlView;
        }
    }
}
