/*
 * A Runnable whose kind picks one player task on the activity. Kind 0 restores playback once the
 * network is usable, kinds 1 and 2 log the display's active mode and toast its refresh rate, and
 * kind 3 applies a forced frame rate. Kind 4 shows a long toast, kind 5 ends a network recovery
 * that ran too long, and any other kind looks for stuck buffering and tries to restart playback.
 * Kind 0 posts kind 5 as its timeout, and kinds 1 and 2 hand their toast to kind 4.
 */
package app.player;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayerImpl;
import app.playback.PlayerController;
import androidx.media3.ui.PlayerView;
import core.Result;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import kotlin.ranges.RangesKt;

public final class PlaybackRecoveryTask implements Runnable {
    /**
     * Chooses the branch that run takes; any value outside 0 through 5 runs the stuck-buffering
     * check.
     */
    public final int kind;
    public final TvPlayerActivity activity;
    /**
     * For kind 4 this is the toast text; for every other kind it is a reason tag used in logs or
     * passed on.
     */
    public final String reason;

    public PlaybackRecoveryTask(int kind, TvPlayerActivity activity, String reason) {
        this.kind = kind;
        this.activity = activity;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        Throwable failure;
        TvPlayerActivity tvPlayerActivity = this.activity;
        String reason = this.reason;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Clear the pending-recovery reference first so this task is no longer treated as
                // scheduled, even when it returns early below.
                tvPlayerActivity.pendingNetworkRecovery = null;
                // Without a playback controller there is nothing to restore, so the task ends
                // having only cleared its reference.
                PlayerController playerController = tvPlayerActivity.playbackController;
                if (playerController == null) {
                    return;
                }
                ExoPlayerImpl mediaPlayerEngine = playerController.player;
                // Recover only after playback has started, when no recovery is already running
                // (networkRecoveryRunning), and when the network is usable again.
                if (!tvPlayerActivity.networkRecoveryPending || tvPlayerActivity.networkRecoveryRunning || !tvPlayerActivity.hasUsableNetwork()) {
                    return;
                }
                // Item index, position and play-when-ready come from the activity's saved fields,
                // and the player is put back at exactly that point.
                int windowIndex = tvPlayerActivity.savedItemIndex;
                long positionMs = tvPlayerActivity.savedPositionMs;
                boolean shouldPlay = tvPlayerActivity.savedPlayWhenReady;
                Log.d("TvPlayer", "Recover playback after network. reason=" + reason + " index=" + windowIndex + " position=" + positionMs + " shouldPlay=" + shouldPlay);
                // networkRecoveryRunning marks a recovery in flight; it blocks a second recovery and tells the
                // kind 5 timeout that this attempt is still unfinished.
                tvPlayerActivity.networkRecoveryRunning = true;
                tvPlayerActivity.cancelNetworkRecovery();
                // Every player call runs inside try, so an exception becomes a failure result
                // handled below instead of escaping run.
                try {
                    tvPlayerActivity.showPlayerLoader();
                    // The seek with the saved index returns the player to the same item before
                    // prepare loads media again at that point. play is called only when the saved
                    // flag asks for it.
                    mediaPlayerEngine.seekTo(windowIndex, positionMs, false);
                    mediaPlayerEngine.setPlayWhenReady(shouldPlay);
                    mediaPlayerEngine.prepare();
                    if (shouldPlay) {
                        mediaPlayerEngine.play();
                    }
                    PlaybackRecoveryTask timeoutTask = tvPlayerActivity.recoveryTimeoutTask;
                    Handler handler = tvPlayerActivity.recoveryHandler;
                    // Any earlier timeout is removed before a new one is posted, so this path
                    // leaves a single kind 5 task queued on the handler.
                    if (timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                    // Give up on the recovery if it has not finished in time
                    tvPlayerActivity.recoveryTimeoutTask = new PlaybackRecoveryTask(5, tvPlayerActivity, reason);
                    // After 15000 ms (15 s) the kind 5 task resets the state if networkRecoveryRunning is
                    // still set.
                    handler.postDelayed(tvPlayerActivity.recoveryTimeoutTask, 15000L);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // exceptionOrNull gives the throwable for a failure result and null for Unit, so a
                // successful recovery skips the block below.
                failure = Result.exceptionOrNull(result);
                if (failure != null) {
                    Log.e("TvPlayer", "Network playback recovery failed: " + failure.getClass().getSimpleName() + ": " + failure.getMessage(), failure);
                    // On failure, drop the in-flight flag and keep networkRecoveryPending set so a later
                    // network event can try again; retry only when the network is usable now.
                    tvPlayerActivity.networkRecoveryRunning = false;
                    tvPlayerActivity.networkRecoveryPending = true;
                    tvPlayerActivity.showPlayerLoader();
                    if (tvPlayerActivity.hasUsableNetwork()) {
                        tvPlayerActivity.scheduleNetworkRecovery("recovery_failed_retry");
                        break;
                    }
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // getDisplay may return null, and then the mode is null: the toast shows 0.0 Hz
                // and the log prints null for each mode field.
                Display display = tvPlayerActivity.getDisplay();
                Display.Mode mode = display != null ? display.getMode() : null;
                String message = "AFR check: \u044d\u043a\u0440\u0430\u043d " + (mode != null ? mode.getRefreshRate() : 0.0F) + " Hz";
                // The toast is handed to a kind 4 task through runOnUiThread, which runs it on the
                // UI thread.
                tvPlayerActivity.runOnUiThread(new PlaybackRecoveryTask(4, tvPlayerActivity, message));
                Integer modeId = mode != null ? Integer.valueOf(mode.getModeId()) : null;
                Integer width = mode != null ? Integer.valueOf(mode.getPhysicalWidth()) : null;
                Integer height = mode != null ? Integer.valueOf(mode.getPhysicalHeight()) : null;
                Float refreshRate = mode != null ? Float.valueOf(mode.getRefreshRate()) : null;
                Log.d("TvPlayerAFR", "AFR delayed check [" + reason + "]: activeMode=id=" + modeId + " " + width + "x" + height + "@" + refreshRate);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Same readout as kind 1, with the final label in both the toast and the log.
                Display display = tvPlayerActivity.getDisplay();
                Display.Mode mode = display != null ? display.getMode() : null;
                String message = "AFR final: \u044d\u043a\u0440\u0430\u043d " + (mode != null ? mode.getRefreshRate() : 0.0F) + " Hz";
                tvPlayerActivity.runOnUiThread(new PlaybackRecoveryTask(4, tvPlayerActivity, message));
                Integer modeId = mode != null ? Integer.valueOf(mode.getModeId()) : null;
                Integer width = mode != null ? Integer.valueOf(mode.getPhysicalWidth()) : null;
                Integer height = mode != null ? Integer.valueOf(mode.getPhysicalHeight()) : null;
                Float refreshRate = mode != null ? Float.valueOf(mode.getRefreshRate()) : null;
                Log.d("TvPlayerAFR", "AFR final check [" + reason + "]: activeMode=id=" + modeId + " " + width + "x" + height + "@" + refreshRate);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // The reason string is passed on unchanged to applyForcedFrameRate.
                tvPlayerActivity.applyForcedFrameRate(reason);
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$message");
                // Here reason holds the message built by kind 1 or 2, shown as a long toast.
                Toast.makeText(tvPlayerActivity, reason, Toast.LENGTH_LONG).show();
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Clearing recoveryTimeoutTask lets a later kind 0 run post a fresh timeout
                // without trying to remove this one.
                tvPlayerActivity.recoveryTimeoutTask = null;
                // If networkRecoveryRunning is already false, recovery finished or failed on its own and
                // nothing is done.
                if (tvPlayerActivity.networkRecoveryRunning) {
                    Log.w("TvPlayer", "Network playback recovery timed out. reason=" + reason);
                    tvPlayerActivity.networkRecoveryRunning = false;
                    // Pending stays set and the loader is shown, so the player keeps waiting for a
                    // new recovery. One is scheduled here only while the network is usable.
                    tvPlayerActivity.networkRecoveryPending = true;
                    tvPlayerActivity.showPlayerLoader();
                    if (tvPlayerActivity.hasUsableNetwork()) {
                        tvPlayerActivity.scheduleNetworkRecovery("recovery_timeout");
                    }
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Clearing bufferingCheckTask first means this check no longer counts as
                // scheduled, whichever branch below it ends in.
                tvPlayerActivity.bufferingCheckTask = null;
                PlayerController playerController = tvPlayerActivity.playbackController;
                if (playerController != null) {
                    ExoPlayerImpl mediaPlayerEngine = playerController.player;
                    // Only a player that is buffering while meant to play is examined; otherwise
                    // the check ends without scheduling another.
                    if (tvPlayerActivity.isBufferingWhilePlaying(mediaPlayerEngine)) {
                        // Positions are clamped at 0, so a negative reading counts as 0 and
                        // bufferAheadMs is never negative.
                        long positionMs = RangesKt.coerceAtLeast(mediaPlayerEngine.getCurrentPosition(), 0L);
                        long bufferedMs = RangesKt.coerceAtLeast(mediaPlayerEngine.getBufferedPosition(), 0L);
                        long bufferAheadMs = RangesKt.coerceAtLeast(bufferedMs - positionMs, 0L);
                        // Too little data ahead means the buffer is still filling, so the code
                        // only checks again in 4000 ms. That happens with under 8000 ms ahead and
                        // under 95 percent buffered. For example, position 10000 and buffered
                        // 15000 give 5000 ms ahead, so at 60 percent it waits.
                        if (bufferAheadMs < 8000 && mediaPlayerEngine.getBufferedPercentage() < 95) {
                            tvPlayerActivity.scheduleBufferingCheck(4000L, "buffering_waiting_for_data");
                            break;
                        } else {
                            long now = SystemClock.elapsedRealtime();
                            long lastRecoveryMs = tvPlayerActivity.lastBufferingRecoveryMs;
                            // A recovery within the last 7000 ms defers this one, and a
                            // lastBufferingRecoveryMs of 0 means none has run yet. For example, a
                            // last recovery at 20000 with now at 24000 is 4000 ms ago, so it
                            // rechecks in 4000 ms.
                            if (lastRecoveryMs > 0 && now - lastRecoveryMs < 7000) {
                                tvPlayerActivity.scheduleBufferingCheck(4000L, "buffering_recovery_cooldown");
                                break;
                            } else if (tvPlayerActivity.bufferingRecoveryAttempts >= 3) {
                                Log.w("TvPlayer", "Stuck buffering recovery stopped after max attempts. reason=" + reason + ", position=" + mediaPlayerEngine.getCurrentPosition() + ", buffered=" + mediaPlayerEngine.getBufferedPosition() + ", percent=" + mediaPlayerEngine.getBufferedPercentage());
                                break;
                            } else {
                                // The counter and timestamp are set before any player call, so
                                // even a failed attempt counts and starts the cooldown.
                                tvPlayerActivity.bufferingRecoveryAttempts++;
                                tvPlayerActivity.lastBufferingRecoveryMs = now;
                                long currentMs = RangesKt.coerceAtLeast(mediaPlayerEngine.getCurrentPosition(), 0L);
                                Long duration = mediaPlayerEngine.getDuration();
                                long durationMs = duration.longValue();
                                // A non-positive or unset duration gives no upper bound for the target
                                if (durationMs <= 0 || durationMs == C.TIME_UNSET) {
                                    duration = null;
                                }
                                // The target is 300 ms past the current position, capped at a
                                // known duration. For example, position 59900 with duration 60000
                                // gives 60000, not 60200.
                                long targetMs = currentMs + 300;
                                if (duration != null) {
                                    targetMs = RangesKt.coerceAtMost(targetMs, duration.longValue());
                                }
                                // aheadMs is recomputed here only for the log line.
                                long aheadMs = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(mediaPlayerEngine.getBufferedPosition(), 0L) - currentMs, 0L);
                                Log.w("TvPlayer", "Stuck buffering detected. Recovery #" + tvPlayerActivity.bufferingRecoveryAttempts + ". reason=" + reason + ", state=" + mediaPlayerEngine.getPlaybackState() + ", position=" + currentMs + ", target=" + targetMs + ", bufferAhead=" + aheadMs + ", percent=" + mediaPlayerEngine.getBufferedPercentage());
                                // This runs outside the try, so an exception from cancelSeekRetry
                                // is not caught by the failure handling below.
                                tvPlayerActivity.cancelSeekRetry(true);
                                try {
                                    // lastFrameMs is reset to 0 so frame tracking starts over
                                    // after the seek; FirstFrameListener sets it again on the next
                                    // rendered frame.
                                    tvPlayerActivity.lastFrameMs = 0L;
                                    // The first attempt is the lighter one: it only seeks slightly
                                    // ahead and resumes.
                                    if (tvPlayerActivity.bufferingRecoveryAttempts == 1) {
                                        mediaPlayerEngine.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
                                        mediaPlayerEngine.setPlayWhenReady(true);
                                    } else {
                                        // Later attempts also reattach the video surface
                                        PlayerView playerView = tvPlayerActivity.playerView;
                                        if (playerView != null) {
                                            playerController.detachPlayerView(playerView);
                                            // The field is read again after detach. If it is now
                                            // unset, the uninitialized-property exception is
                                            // thrown and caught below as a failed attempt.
                                            PlayerView attachedView = tvPlayerActivity.playerView;
                                            if (attachedView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                                throw null;
                                            }
                                            playerController.attachPlayerView(attachedView);
                                        }
                                        mediaPlayerEngine.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
                                        mediaPlayerEngine.setPlayWhenReady(true);
                                        // prepare is needed only from STATE_IDLE, where the player
                                        // has no prepared media.
                                        if (mediaPlayerEngine.getPlaybackState() == Player.STATE_IDLE) {
                                            mediaPlayerEngine.prepare();
                                        }
                                    }
                                    mediaPlayerEngine.play();
                                    // A follow-up check in 4000 ms sees whether playback has
                                    // moved, and can start the next attempt if it has not.
                                    tvPlayerActivity.scheduleBufferingCheck(4000L, "after_stuck_buffering_recovery");
                                    result = Unit.INSTANCE;
                                } catch (Throwable th) {
                                    result = ResultKt.createFailure(th);
                                }
                                failure = Result.exceptionOrNull(result);
                                // A failed attempt is only logged, and no further check is
                                // scheduled from here.
                                if (failure != null) {
                                    Log.e("TvPlayer", "Stuck buffering recovery failed: " + failure.getClass().getSimpleName() + ": " + failure.getMessage(), failure);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
