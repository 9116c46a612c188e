// Stand-in for media3's listener-and-handler entry of an event dispatcher under the name listeners.ListenerEntry.
package listeners;

import events.EventListener;

public final class ListenerEntry {
    public EventListener listener;
    public boolean removed;
}
