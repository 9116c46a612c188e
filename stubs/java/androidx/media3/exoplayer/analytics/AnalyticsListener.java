// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener (the callbacks the files use; onVideoDecoderInitialized and onDroppedVideoFrames as R8 left their parameters) and its EventTime.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
    }

    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName) {
    }

    default void onDroppedVideoFrames(int droppedFrames, EventTime eventTime) {
    }

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
    }

    final class EventTime {
    }
}
