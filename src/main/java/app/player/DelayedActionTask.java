/*
 * A Runnable whose kind decides what it does when run. Kinds 0 and 1 run the same steps: they
 * clear the activity's pending seek retry and retry seek buffering recovery at the stored
 * position. Any other kind sends analytics event 1010 through the player's analytics collector.
 * The target is cast according to kind, so each kind must be created with the matching target
 * type.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import analytics.EventInvoker;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.common.util.Util;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long positionMs;

    public DelayedActionTask(int kind, long positionMs, Object target) {
        this.kind = kind;
        this.target = target;
        this.positionMs = positionMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long positionMs = this.positionMs;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) target;
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                // pendingSeekRetry is cleared before recovering, so the activity no longer sees
                // this task as scheduled while recoverSeekBuffering runs.
                tvPlayerActivity.pendingSeekRetry = null;
                tvPlayerActivity.recoverSeekBuffering(positionMs);
                break;
            }
            case 1: {
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) target;
                Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
                tvPlayerActivity.pendingSeekRetry = null;
                tvPlayerActivity.recoverSeekBuffering(positionMs);
                break;
            }
            default: {
                // For this kind the target is an audio event dispatcher whose listener is the
                // player's component listener; positionMs is not used on this path.
                ExoPlayerImpl.ComponentListener relay = (ExoPlayerImpl.ComponentListener) ((AudioRendererEventListener.EventDispatcher) target).listener;
                String deviceInfo = Util.DEVICE_DEBUG_INFO;
                DefaultAnalyticsCollector dispatcher = relay.owner.analyticsCollector;
                dispatcher.sendEvent(dispatcher.generateReadingMediaPeriodEventTime(), 1010, new EventInvoker());
                break;
            }
        }
    }
}
