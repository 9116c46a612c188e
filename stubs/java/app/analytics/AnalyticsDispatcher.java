// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector under the name app.analytics.AnalyticsDispatcher: hands each event to its listeners.
package app.analytics;

import analytics.EventStamp;
import analytics.PlaybackEventCallbacks;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsDispatcher {
    public final CopyOnWriteArrayList<PlaybackEventCallbacks> listeners = new CopyOnWriteArrayList<>();

    public EventStamp currentEventTime() {
        return new EventStamp();
    }

    public void sendEvent(EventStamp eventTime, int eventId, EventInvoker event) {
        for (PlaybackEventCallbacks listener : listeners) {
            event.invoke(listener);
        }
    }
}
