/*
 * Tracks video render timing on the activity each time a frame is about to be rendered. It
 * measures the elapsed-realtime gap since the previous frame, records the largest gap and counts
 * gaps of 80 ms or more, then stores the new timestamp. While startupPending is set, the next
 * frame clears it and posts a kind 7 PlayerActionTask to the UI thread, so that happens once per
 * set.
 */
package app.player;

import android.media.MediaFormat;
import android.os.SystemClock;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FirstFrameListener implements VideoFrameMetadataListener {
    public final TvPlayerActivity activity;

    public FirstFrameListener(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long presentationTime, long releaseTime, Format format, MediaFormat mediaFormat) {
        TvPlayerActivity tvPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
        Intrinsics.checkNotNullParameter(format, "<anonymous parameter 2>");
        long now = SystemClock.elapsedRealtime();
        long lastFrameMs = tvPlayerActivity.previousFrameMs;
        // A previousFrameMs of 0 means there was no earlier frame, so the first callback only
        // seeds the timestamp. For example, frames at 1000 and 1090 ms give a 90 ms gap, which
        // raises the count.
        if (lastFrameMs > 0) {
            long frameGapMs = now - lastFrameMs;
            if (frameGapMs > tvPlayerActivity.maxRenderGapMs) {
                tvPlayerActivity.maxRenderGapMs = frameGapMs;
            }
            if (frameGapMs >= 80) {
                tvPlayerActivity.renderGapCount++;
            }
        }
        tvPlayerActivity.previousFrameMs = now;
        tvPlayerActivity.frameCallbackCount++;
        tvPlayerActivity.lastFrameMs = now;
        if (tvPlayerActivity.startupPending) {
            tvPlayerActivity.startupPending = false;
            tvPlayerActivity.runOnUiThread(new PlayerActionTask(tvPlayerActivity, 7));
        }
        if (tvPlayerActivity.statsDecodeCount > 0) {
            tvPlayerActivity.statsDecodeCount = 0;
        }
    }
}
