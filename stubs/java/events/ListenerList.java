// Stand-in for androidx.media3.common.util.ListenerSet (the player's listeners) under the name events.ListenerList.
package events;

import java.util.concurrent.CopyOnWriteArrayList;
import media.PlayerListener;

public final class ListenerList extends CopyOnWriteArrayList<PlayerListener> {
    /**
     * eventFlag is ignored here, unlike the real ListenerSet.
     */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        for (PlayerListener listener : this) {
            event.invoke(listener);
        }
    }
}
