package app.player;

import android.os.SystemClock;

import analytics.EventStamp;
import analytics.PlaybackEventCallbacks;
import io.lift.app.tv.TvPlayerActivity;
import support.Checks;

/**
 * Forwards player analytics events into the activity's state.
 */
public final class PlayerEventListener implements PlaybackEventCallbacks {
   public final TvPlayerActivity activity;

   public PlayerEventListener(TvPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAudioSessionChanged(EventStamp eventTime, int sessionId) {
      Checks.requireParam(eventTime, "eventTime");
      this.activity.audioSessionId = sessionId;
      this.activity.enableLoudness();
   }

   @Override
   public final void onDecoderReady(EventStamp eventTime, String decoderName) {
      Checks.requireParam(eventTime, "eventTime");
      Checks.requireParam(decoderName, "decoderName");
      // The decoder name is stored in `lastStreamUrl`.
      this.activity.lastStreamUrl = decoderName;
   }

   @Override
   public final void onFramesDropped(int count, EventStamp eventTime) {
      Checks.requireParam(eventTime, "eventTime");
      // Dropped frames are only counted while `resumeAutoPlay` is set. A count of zero or less
      // changes nothing.
      if (this.activity.resumeAutoPlay) {
         if (count > 0) {
            long now = SystemClock.elapsedRealtime();
            this.activity.statsPositionMs += (long)count;
            // The first drop after a reset records the time and zeroes the buffering counter.
            // Later drops only add to the counters.
            if (this.activity.statsStallMs <= 0L) {
               this.activity.statsStallMs = now;
               this.activity.statsBufferingMs = 0L;
            }

            this.activity.statsBufferingMs += (long)count;
         }
      }
   }
}
