// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener under the name analytics.PlaybackEventCallbacks (the callbacks the files use).
package analytics;

public interface PlaybackEventCallbacks {
    default void onAudioSessionChanged(EventStamp eventTime, int audioSessionId) {
    }

    default void onDecoderReady(EventStamp eventTime, String decoderName) {
    }

    default void onFramesDropped(int droppedFrames, EventStamp eventTime) {
    }
}
