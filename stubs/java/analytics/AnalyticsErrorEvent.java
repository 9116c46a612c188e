// Stand-in for an R8-merged DefaultAnalyticsCollector event lambda under the name analytics.AnalyticsErrorEvent: kind 0 is onVideoCodecError.
package analytics;

public final class AnalyticsErrorEvent extends app.analytics.EventInvoker {
    public final EventStamp eventTime;
    public final Exception error;

    public AnalyticsErrorEvent(EventStamp eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public void invoke(PlaybackEventCallbacks listener) {
        listener.onVideoCodecError(eventTime, error);
    }
}
