// Stand-in for an R8-merged DefaultAnalyticsCollector event lambda under the name analytics.AnalyticsErrorEvent: kind 0 is onVideoCodecError.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class AnalyticsErrorEvent extends EventInvoker {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception error;

    /**
     * kind is ignored here: every instance reports onVideoCodecError.
     */
    public AnalyticsErrorEvent(AnalyticsListener.EventTime eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onVideoCodecError(eventTime, error);
    }
}
