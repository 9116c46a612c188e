/*
 * Analytics listener that copies player events into TvPlayerActivity fields. It stores the audio
 * session id and then reapplies the audio boost, and it records the video decoder name. It also
 * keeps running dropped-frame counters, but only while debug stats are enabled.
 */
package app.player;

import android.os.SystemClock;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventListener implements AnalyticsListener {
   public final TvPlayerActivity activity;

   public PlayerEventListener(TvPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int sessionId) {
      Intrinsics.checkNotNullParameter(eventTime, "eventTime");
      // The session id is stored before applyAudioBoost runs, so the boost works on the new
      // session.
      this.activity.audioSessionId = sessionId;
      this.activity.applyAudioBoost();
   }

   @Override
   public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName) {
      Intrinsics.checkNotNullParameter(eventTime, "eventTime");
      Intrinsics.checkNotNullParameter(decoderName, "decoderName");
      // The decoder name is stored in `decoderName`.
      this.activity.decoderName = decoderName;
   }

   @Override
   public final void onDroppedVideoFrames(int count, AnalyticsListener.EventTime eventTime) {
      Intrinsics.checkNotNullParameter(eventTime, "eventTime");
      // Dropped frames are only counted while `debugStatsEnabled` is set. A count of zero or less
      // changes nothing.
      if (this.activity.debugStatsEnabled) {
         if (count > 0) {
            long now = SystemClock.elapsedRealtime();
            this.activity.droppedFramesTotal += (long)count;
            // A window start of zero or less opens a new window at the current time with a zero
            // count. For example, batches of 3 and then 2 frames leave droppedFramesInWindow at 5
            // and raise droppedFramesTotal by the same 5.
            if (this.activity.dropWindowStartMs <= 0L) {
               this.activity.dropWindowStartMs = now;
               this.activity.droppedFramesInWindow = 0L;
            }

            this.activity.droppedFramesInWindow += (long)count;
         }
      }
   }
}
