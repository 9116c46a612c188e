// Stand-in for an R8-outlined DefaultAnalyticsCollector video-counters event under the name playerengine.EngineUpdates.apply: sends event 1015 (video enabled) to the collector's listeners.
package playerengine;

import app.analytics.AnalyticsDispatcher;
import app.analytics.EventInvoker;

public final class EngineUpdates {
    public static void apply(Object collector, EngineUpdate counters) {
        AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) collector;
        dispatcher.sendEvent(dispatcher.currentEventTime(), 1015, new EventInvoker());
    }
}
