// Stand-in for androidx.media3.common.util.ListenerSet.Event as DefaultAnalyticsCollector sends it, under the name analytics.EventInvoker; the audio-position and video-enabled events it carries have no callback among the listeners here.
package analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public class EventInvoker {
    /**
     * Does nothing here, unlike the library's abstract invoke.
     */
    public void invoke(AnalyticsListener listener) {
    }
}
