/*
 * Runs one of several player-screen actions, chosen by the kind fixed at construction. The actions
 * are: pre-play frame-rate forcing, closing the screen, resuming an episode load, a frozen-video
 * watchdog with limited recovery seeks, hiding the system bars, starting requested playback,
 * saving progress, first-frame handling, saving a recovery point when playback is active, and
 * retrying after the network returns. No branch keeps state of its own; each reads and writes
 * fields of the shared TvPlayerActivity, so jobs, recovery counters and timestamps carry over
 * between runs. The watchdog's decisions rest on lastFrameMs, frameWatchStartMs,
 * lastWatchdogPositionMs and lastSeekMs, which this file only reads apart from resetting
 * lastFrameMs.
 */
package app.player;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import app.playback.PlayerController;

import builders.CoroutineBuilders;
import core.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import androidx.media3.exoplayer.SeekParameters;

import io.lift.app.tv.TvPlayerActivity;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.ui.PlayerView;
import androidx.media3.common.C;
import androidx.media3.common.Player;

public final class PlayerActionTask implements Runnable {
    /**
     * Picks the branch of run(): values 0 to 8 have their own case, and any other value takes the
     * network-retry branch.
     */
    public final int actionKind;
    public final TvPlayerActivity activity;
    public PlayerActionTask(TvPlayerActivity activity, int actionKind) {
        this.actionKind = actionKind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.actionKind;
        TvPlayerActivity act = this.activity;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Before playback starts, the current frame rate is snapped to a standard rate and
                // forced as a fallback. A rate of zero skips the forcing, but the requested play is
                // still scheduled.
                if (act.playbackRequested) {
                    float current = act.getCurrentFrameRate();
                    if (current > 0f) {
                        float hz = TvPlayerActivity.snapToStandardFps(current);
                        act.pendingFrameRate = hz;
                        act.applyForcedFrameRate("fallback_before_play");
                    }
                    act.schedulePlayAfterModeSwitch();
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Calling overridePendingTransition(0, 0) right after finish() closes the screen
                // with no exit animation.
                act.finish();
                act.overridePendingTransition(0, 0);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                int requested = act.pendingResumeId;
                // A resume load starts only when a positive id is pending, the activity is not
                // finishing, no earlier episode load job is still active and no dialog is showing;
                // otherwise this run does nothing and leaves pendingResumeId as it is.
                if (requested > 0 && !act.finishing) {
                    Job job = act.episodeLoadJob;
                    boolean active = job != null && job.isActive();
                    if (!active) {
                        Dialog dialog = act.currentDialog;
                        boolean showing = dialog != null && dialog.isShowing();
                        if (!showing) {
                            long nowMs = SystemClock.elapsedRealtime();
                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(act);
                            kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
                            EpisodeLoadTask body = new EpisodeLoadTask(act, requested, "resume", false, null);
                            // Storing the new job in episodeLoadJob makes a later run of this
                            // branch see it as active and skip while it runs.
                            act.episodeLoadJob = CoroutineBuilders.launch(scope, dispatcher, body, 2);
                        }
                    }
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Cleared first, so whichever branch below returns, the activity no longer holds
                // this run as its watchdog task.
                act.watchdogTask = null;
                PlayerController controller = act.playbackController;
                if (controller != null) {
                    ExoPlayerImpl player = controller.player;
                    // With no controller, or with a player that is not playing, the whole watchdog
                    // is skipped and nothing is rescheduled.
                    if (act.isPlaying(player)) {
                        long nowMs = SystemClock.elapsedRealtime();
                        long lastSeekMs = act.lastSeekMs;
                        String skipReason;
                        // Within 6 s of the last seek the check is deferred as "seek_grace"
                        // instead of testing for a freeze.
                        if (lastSeekMs <= 0L || nowMs - lastSeekMs >= 6000L) {
                            long posMs = RangesKt.coerceAtLeast(player.getCurrentPosition(), 0L);
                            // Position gained since the last watchdog sample.
                            long advancedMs = posMs - act.lastWatchdogPositionMs;
                            long frameMs = act.lastFrameMs;
                            long ageMs;
                            if (frameMs > 0L) {
                                ageMs = nowMs - frameMs;
                            } else {
                                ageMs = Long.MAX_VALUE;
                            }
                            // noNewFrame is 0 only when a frame has been recorded at or after
                            // frameWatchStartMs; when lastFrameMs is zero the age is
                            // Long.MAX_VALUE and noNewFrame is 1.
                            int noNewFrame = frameMs > 0L && frameMs >= act.frameWatchStartMs ? 0 : 1;
                            // If playback advanced less than 1 200 ms since the last sample, no
                            // freeze is assumed and the check is only rescheduled.
                            if (advancedMs < 1200L) {
                                act.scheduleFrozenVideoCheck("watchdog");
                                return;
                            }
                            long firstStepMs = 2000L;
                            // A new frame younger than 2 000 ms means video is still rendering.
                            // Past this point, the position has moved at least 1 200 ms while no
                            // frame arrived since frameWatchStartMs or the latest one is 2 000 ms
                            // old or more.
                            if (noNewFrame == 0 && ageMs < 2000L) {
                                act.scheduleFrozenVideoCheck("watchdog");
                                return;
                            }
                            String reason = act.watchdogReason;
                            PlayerController recoveryController = act.playbackController;
                            if (recoveryController != null) {
                                long recoveryNow = SystemClock.elapsedRealtime();
                                long lastRecoveryMs = act.lastRecoveryMs;
                                // Recoveries are at least 8 000 ms apart; a pass inside that gap
                                // falls through to the attempt check below without seeking.
                                if (lastRecoveryMs <= 0L || recoveryNow - lastRecoveryMs >= 8000L) {
                                    int attempts = act.recoveryAttempts;
                                    // At most two recoveries are made, because the count is only
                                    // raised here and is not reset in this file.
                                    if (attempts >= 2) {
                                        Log.w("TvPlayer",
                                                "Frozen video recovery skipped: max attempts reached. reason=" + reason);
                                    } else {
                                        int attempt = act.recoveryAttempts = attempts + 1;
                                        act.lastRecoveryMs = recoveryNow;
                                        ExoPlayerImpl recoveryPlayer = recoveryController.player;
                                        Long duration = recoveryPlayer.getDuration();
                                        long durationMs = duration.longValue();
                                        // A duration of zero or less, or C.TIME_UNSET, is treated
                                        // as unknown, and the target is then only kept
                                        // non-negative.
                                        if (durationMs <= 0L || durationMs == C.TIME_UNSET) {
                                            duration = null;
                                        }
                                        // The first attempt jumps 2 000 ms ahead and later ones 5
                                        // 000 ms. For example, at position 60 000 the first target
                                        // is 62 000, which is clamped to 61 000 if the duration is
                                        // 61 000.
                                        long seekBase = posMs + (attempt != 1 ? 5000L : firstStepMs);
                                        long targetMs;
                                        if (duration != null) {
                                            targetMs = RangesKt.coerceIn(seekBase, 0L, duration.longValue());
                                        } else {
                                            targetMs = RangesKt.coerceAtLeast(seekBase, 0L);
                                        }
                                        Log.w("TvPlayer",
                                                "Frozen video detected. Recovery #" + act.recoveryAttempts + ". reason=" + reason
                                                + ", position=" + posMs + ", target=" + targetMs + ", frameAge=" + ageMs
                                                + ", positionAdvanced=" + advancedMs);
                                        Object outcome;
                                        try {
                                            // Resetting lastFrameMs makes the next watchdog pass
                                            // see noNewFrame as 1 until a new frame is recorded.
                                            act.lastFrameMs = 0L;
                                            PlayerView view = act.playerView;
                                            if (view != null) {
                                                // The view is detached and attached again before
                                                // seeking; when playerView is null this step is
                                                // skipped and only the seek and play run.
                                                recoveryController.detachPlayerView(view);
                                                PlayerView reattached = act.playerView;
                                                if (reattached == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                                    throw null;
                                                }
                                                recoveryController.attachPlayerView(reattached);
                                            }
                                            // EXACT seek parameters make the seek land on targetMs
                                            // rather than on a nearby sync frame.
                                            recoveryPlayer.setSeekParameters(SeekParameters.EXACT);
                                            recoveryPlayer.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
                                            recoveryPlayer.setPlayWhenReady(true);
                                            // An idle player cannot play until it is prepared, so
                                            // prepare() is called only in that state.
                                            if (recoveryPlayer.getPlaybackState() == Player.STATE_IDLE) {
                                                recoveryPlayer.prepare();
                                            }
                                            recoveryPlayer.play();
                                            // After a recovery that did not fail, only a follow-up
                                            // freeze check runs and the watchdog check is not
                                            // scheduled.
                                            act.scheduleFrozenVideoCheck(3000L, "after_frozen_video_recovery");
                                            outcome = Boolean.TRUE;
                                        } catch (Throwable error) {
                                            outcome = ResultKt.createFailure(error);
                                        }
                                        Throwable failure = Result.exceptionOrNull(outcome);
                                        if (failure != null) {
                                            Log.e("TvPlayer",
                                                    "Frozen video recovery failed: " + failure.getClass().getSimpleName()
                                                    + ": " + failure.getMessage(), failure);
                                            // Replacing the failure with FALSE keeps the Boolean
                                            // cast below from failing and sends a failed recovery
                                            // on to the attempt check.
                                            outcome = Boolean.FALSE;
                                        }
                                        if ((Boolean) outcome) {
                                            return;
                                        }
                                    }
                                }
                            }
                            // Once both attempts are used up, no watchdog check is scheduled either.
                            if (act.recoveryAttempts >= 2) {
                                return;
                            }
                            // Reached after a throttled, skipped or failed recovery while fewer
                            // than two attempts are used, so the check is rescheduled under this
                            // reason.
                            skipReason = "watchdog_after_recovery_skip";
                        } else {
                            // For example, with lastSeekMs at 10 000 and now at 14 000, the 4 000
                            // ms gap is under 6 000, so this reason is used; a lastSeekMs of zero
                            // or below counts as no seek.
                            skipReason = "seek_grace";
                        }
                        act.scheduleFrozenVideoCheck(skipReason);
                    }
                }
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                WindowInsetsController controller = act.getWindow().getInsetsController();
                if (controller != null) {
                    // Hides both the status and navigation bars; the behavior set below lets a
                    // swipe show them for a moment.
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
                WindowInsetsController insetsController = act.getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                if (act.playbackRequested) {
                    // The flag is cleared before the finishing check, so a request dropped because
                    // the activity is closing does not carry over to a later run.
                    act.playbackRequested = false;
                    if (!act.isFinishing() && !act.isDestroyed()) {
                        PlayerController controller = act.playbackController;
                        boolean noController = controller == null;
                        if (!noController) controller.player.play();
                    }
                }
                break;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Passes true here, while the periodic tick in PlayerTickTask passes false.
                act.saveProgress(true);
                break;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                act.onFirstFrame();
                break;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                PlayerController controller = act.playbackController;
                ExoPlayerImpl player = controller == null ? null : controller.player;
                boolean shouldSaveRecoveryPoint = (player != null)
                        && (player.isPlaying() || player.getPlayWhenReady());
                // The recovery point is saved only when the player is playing or is to play when ready.
                if (shouldSaveRecoveryPoint) {
                    TvPlayerActivity.saveRecoveryPoint(act);
                    // onNetworkLost runs only together with saving the recovery point, so a paused
                    // player neither saves nor reports the loss here.
                    act.onNetworkLost();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Retries only while awaitingNetwork is set and a usable network is reported;
                // otherwise this run does nothing.
                if (act.awaitingNetwork && act.hasUsableNetwork()) {
                    act.retryPlayback("network_available");
                }
                break;
            }
        }
    }
}
