// Stand-in for androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector: hands each event to its listeners; onVideoEnabled is the R8-outlined static form.
package androidx.media3.exoplayer.analytics;

import analytics.EventInvoker;
import androidx.media3.exoplayer.DecoderCounters;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultAnalyticsCollector {
    public final CopyOnWriteArrayList<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

    public AnalyticsListener.EventTime generateReadingMediaPeriodEventTime() {
        return new AnalyticsListener.EventTime();
    }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventId, EventInvoker event) {
        // Ignores eventTime and eventId, which Media3 stores and passes on.
        for (AnalyticsListener listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Sends event 1015 (EVENT_VIDEO_ENABLED) to the collector's listeners. */
    public static void onVideoEnabled(DefaultAnalyticsCollector collector, DecoderCounters counters) {
        collector.sendEvent(collector.generateReadingMediaPeriodEventTime(), 1015, new EventInvoker());
    }
}
