/*
 * Handles the two buttons of the remote-progress dialog, and both mark the dialog as handled
 * through the shared boolean holder. Kind 0 records the remote entry's key and starts playback as
 * it is. Any other kind applies the remote progress: it saves it to the local progress store, then
 * seeks or switches episode. It then starts playback unless an episode switch took its place.
 */
package app.player;

import android.content.DialogInterface;

import app.playback.PlayerController;
import app.playback.ProgressStore;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * A Ref holder lets the click write a flag that any other holder of the same Ref can read.
     */
    public final Ref.BooleanRef progressDialogHandled;
    public final TvPlayerActivity activity;
    public final RemoteProgress remote;

    public ProgressDialogClickListener(Ref.BooleanRef booleanHolder, TvPlayerActivity tvPlayerActivity, RemoteProgress remoteProgress, int kind) {
        this.kind = kind;
        this.progressDialogHandled = booleanHolder;
        this.activity = tvPlayerActivity;
        this.remote = remoteProgress;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        RemoteProgress remoteProgress = this.remote;
        TvPlayerActivity tvPlayerActivity = this.activity;
        Ref.BooleanRef handled = this.progressDialogHandled;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(handled, "$progressDialogHandled");
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(remoteProgress, "$remote");
                handled.element = true;
                // progressKey turns the remote entry into the key stored in handledProgressKeys;
                // only kind 0 does this.
                tvPlayerActivity.handledProgressKeys.add(TvPlayerActivity.progressKey(remoteProgress));
                tvPlayerActivity.startPlayback();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(handled, "$progressDialogHandled");
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(remoteProgress, "$remote");
                handled.element = true;
                String episode = remoteProgress.episode;
                int season = remoteProgress.season;
                // Resuming another episode switches playback itself, so plain start is skipped then
                boolean switchesEpisode;
                if (tvPlayerActivity.isSeries) {
                    Integer currentSeason = tvPlayerActivity.currentSeason;
                    // For a series, a switch is any mismatch with what plays now: no current
                    // season, a different season, or a different episode name. For example,
                    // current season 2 episode 5 against remote season 2 episode 6 is a switch.
                    switchesEpisode = currentSeason == null || season != currentSeason.intValue() || !Intrinsics.areEqual(episode, tvPlayerActivity.currentEpisode);
                } else {
                    switchesEpisode = false;
                }
                int franchiseId = remoteProgress.franchiseId;
                // The remote progress is applied only when it belongs to the franchise on screen.
                if (franchiseId == tvPlayerActivity.franchiseId) {
                    // The remote position serves both as the seek target and as the start point of
                    // a switched episode.
                    long positionMs = remoteProgress.positionMs;
                    if (tvPlayerActivity.isSeries) {
                        // Series progress is applied only with a season above 0 and a non-blank
                        // episode; otherwise nothing is saved or seeked.
                        if (season > 0 && !StringsKt.isBlank(episode)) {
                            ProgressStore progressStore = tvPlayerActivity.progressStore;
                            if (progressStore == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("progressStore");
                                throw null;
                            }
                            Intrinsics.checkNotNullParameter(episode, "episode");
                            // The remote values are saved locally before playback changes, tagged
                            // with the source string native_tv_player.
                            progressStore.database.saveEpisodeProgress(remoteProgress.franchiseId, remoteProgress.season, episode, remoteProgress.positionMs, remoteProgress.durationMs, remoteProgress.audioTitle, remoteProgress.audioTrack, "native_tv_player", remoteProgress.subtitlesLabel, remoteProgress.subtitlesDisabled);
                            Integer currentSeason = tvPlayerActivity.currentSeason;
                            if (currentSeason == null || currentSeason.intValue() != season || !Intrinsics.areEqual(tvPlayerActivity.currentEpisode, episode)) {
                                // The other episode is played from the remote position, and a kind
                                // 6 PlayerActionTask is posted 500 ms later on the main handler.
                                tvPlayerActivity.playEpisode(season, episode, positionMs);
                                tvPlayerActivity.mainHandler.postDelayed(new PlayerActionTask(tvPlayerActivity, 6), 500L);
                            } else {
                                PlayerController playerController = tvPlayerActivity.playbackController;
                                if (playerController != null) {
                                    // For the same episode, it seeks in place if a controller
                                    // exists and then resumes.
                                    playerController.seekTo(positionMs);
                                }
                                tvPlayerActivity.resumePlayback(true);
                            }
                        }
                    } else {
                        ProgressStore progressStore = tvPlayerActivity.progressStore;
                        if (progressStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progressStore");
                            throw null;
                        }
                        // A movie is saved under the franchise id alone, with no season or
                        // episode.
                        progressStore.database.saveMovieProgress(franchiseId, positionMs, remoteProgress.durationMs, remoteProgress.audioTitle, remoteProgress.audioTrack, "native_tv_player", remoteProgress.subtitlesLabel, remoteProgress.subtitlesDisabled);
                        PlayerController playerController = tvPlayerActivity.playbackController;
                        if (playerController != null) {
                            playerController.seekTo(positionMs);
                        }
                        tvPlayerActivity.resumePlayback(true);
                    }
                }
                // startPlayback is skipped only when playEpisode above switched to another episode.
                if (!switchesEpisode || franchiseId != tvPlayerActivity.franchiseId || season <= 0 || StringsKt.isBlank(episode)) {
                    tvPlayerActivity.startPlayback();
                }
                return;
            }
        }
    }
}
