// Stand-in for androidx.media3.common.util.ListenerSet.Event under the name app.analytics.EventInvoker; the audio-position event it carries has no callback among the listeners here.
package app.analytics;

public class EventInvoker {
    public void invoke(analytics.PlaybackEventCallbacks listener) {
    }
}
