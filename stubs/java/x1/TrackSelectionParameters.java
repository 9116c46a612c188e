// Stand-in for androidx.media3.common.TrackSelectionParameters under the name x1.TrackSelectionParameters: disabled track types and track overrides.
package x1;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TrackSelectionParameters {
    public final LinkedHashSet<Integer> disabledTrackTypes;
    public final LinkedHashMap<a1.TrackGroup, a1.TrackOverride> overrides;

    public TrackSelectionParameters(TrackSelectionParametersBuilder builder) {
        this.disabledTrackTypes = new LinkedHashSet<>(builder.disabledTrackTypes);
        this.overrides = new LinkedHashMap<>(builder.overrides);
    }
}
