// Stand-in for an R8-merged DefaultAnalyticsCollector event lambda under the name analytics.AnalyticsValueEvent: kind 1 is onVideoDecoderReleased.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsValueEvent extends EventInvoker {
    public final AnalyticsListener.EventTime eventTime;
    public final String value;

    /**
     * kind is ignored here: every instance reports onVideoDecoderReleased.
     */
    public AnalyticsValueEvent(AnalyticsListener.EventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onVideoDecoderReleased(eventTime, value);
    }
}
