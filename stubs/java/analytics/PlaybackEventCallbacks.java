// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener under the name analytics.PlaybackEventCallbacks (the callbacks the files use).
package analytics;

public interface PlaybackEventCallbacks {
    default void onAudioSessionChanged(EventStamp eventTime, int audioSessionId) {
    }

    default void onDecoderReady(EventStamp eventTime, String decoderName) {
    }

    default void onFramesDropped(int droppedFrames, EventStamp eventTime) {
    }

    /** AnalyticsListener.onVideoDecoderReleased */
    default void onVideoDecoderReleased(EventStamp eventTime, String decoderName) {
    }

    /** AnalyticsListener.onVideoCodecError */
    default void onVideoCodecError(EventStamp eventTime, Exception videoCodecError) {
    }
}
