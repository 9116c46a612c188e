// Stand-in for androidx.media3.common.TrackSelectionOverride under the name a1.TrackOverride: the forced tracks of one group.
package a1;

import java.util.Collections;
import java.util.List;

public final class TrackOverride {
    public final TrackGroup group;
    public final List<Integer> trackIndices;

    public TrackOverride(TrackGroup group, int trackIndex) {
        this(group, Collections.singletonList(trackIndex));
    }

    public TrackOverride(TrackGroup group, List<Integer> trackIndices) {
        this.group = group;
        this.trackIndices = trackIndices;
    }
}
