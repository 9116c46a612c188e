/*
 * Immutable audio track description held by Episode as three lists: order values, names and
 * visibility flags. Equality and hash compare the lists element by element.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final /* data */ class TrackSet {
    public final List<Integer> order;
    public final List<String> names;
    public final List<Boolean> visible;

    /**
     * Stores the given ArrayLists as they are, without copying them or comparing their lengths.
     */
    public TrackSet(ArrayList<Integer> order, ArrayList<String> names, ArrayList<Boolean> visible) {
        this.order = order;
        this.names = names;
        this.visible = visible;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackSet)) {
            return false;
        }
        TrackSet trackSet = (TrackSet) obj;
        return Intrinsics.areEqual(this.order, trackSet.order) && Intrinsics.areEqual(this.names, trackSet.names) && Intrinsics.areEqual(this.visible, trackSet.visible);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For example, list hashes o, n and v give (o*31+n)*31+v.
        return this.visible.hashCode() + ((this.names.hashCode() + (this.order.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvAudioDto(order=" + this.order + ", names=" + this.names + ", visible=" + this.visible + ")";
    }
}
