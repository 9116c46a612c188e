// Stand-in for androidx.media3.exoplayer.upstream.BandwidthMeter: its EventListener (a type only) and the listener-and-handler entry of that listener's EventDispatcher.
package androidx.media3.exoplayer.upstream;

public interface BandwidthMeter {
    interface EventListener {
        final class EventDispatcher {
            public static final class HandlerAndListener {
                public EventListener listener;
                public boolean released;
            }
        }
    }
}
