// Stand-in for an R8-merged androidx.media3.common.util.ListenerSet.Event under the name events.ListenerEvent: kind 8 tells a player listener of a new video size.
package events;

import media.PlayerListener;
import androidx.media3.common.VideoSize;

public final class ListenerEvent {
    public final int kind;
    public final Object value;

    public ListenerEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public void invoke(PlayerListener listener) {
        if (kind == 8) {
            listener.onVideoSizeChanged((VideoSize) value);
        }
    }
}
