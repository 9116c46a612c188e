// Stand-in for an R8-merged DefaultAnalyticsCollector event lambda under the name analytics.AnalyticsValueEvent: kind 1 is onVideoDecoderReleased.
package analytics;

public final class AnalyticsValueEvent extends app.analytics.EventInvoker {
    public final EventStamp eventTime;
    public final String value;

    public AnalyticsValueEvent(EventStamp eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public void invoke(PlaybackEventCallbacks listener) {
        listener.onVideoDecoderReleased(eventTime, value);
    }
}
