/*
 * Immutable value describing one entry of the audio track menu: the track's index in the manifest,
 * its title and its position in the menu order, with equality, hashing and a text form built from
 * all three fields.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class OrderedAudioMenuItem {
    public final int manifestTrackIndex;
    public final String title;
    public final int uiOrder;

    public OrderedAudioMenuItem(int manifestTrackIndex, String title, int uiOrder) {
        // A null title throws NullPointerException here, so the title.hashCode() call below never
        // sees null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.manifestTrackIndex = manifestTrackIndex;
        this.uiOrder = uiOrder;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderedAudioMenuItem)) {
            return false;
        }
        OrderedAudioMenuItem orderedAudioMenuItem = (OrderedAudioMenuItem) obj;
        return Intrinsics.areEqual(this.title, orderedAudioMenuItem.title) && this.manifestTrackIndex == orderedAudioMenuItem.manifestTrackIndex && this.uiOrder == orderedAudioMenuItem.uiOrder;
    }

    public final int hashCode() {
        // Computed as (title hash × 31 + index) × 31 + uiOrder, over the same fields as equals, so
        // equal items hash equally.
        return Integer.hashCode(this.uiOrder) + (Integer.hashCode(this.manifestTrackIndex) + this.title.hashCode() * 31) * 31;
    }

    public final String toString() {
        return "OrderedAudioMenuItem(title=" + this.title + ", manifestTrackIndex=" + this.manifestTrackIndex + ", uiOrder=" + this.uiOrder + ")";
    }
}
