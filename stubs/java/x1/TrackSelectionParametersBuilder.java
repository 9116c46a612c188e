// Stand-in for androidx.media3.common.TrackSelectionParameters.Builder under the name x1.TrackSelectionParametersBuilder; c, k and b are its R8 names.
package x1;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TrackSelectionParametersBuilder {
    public final LinkedHashSet<Integer> disabledTrackTypes = new LinkedHashSet<>();
    public final LinkedHashMap<a1.TrackGroup, a1.TrackOverride> overrides = new LinkedHashMap<>();

    public TrackSelectionParametersBuilder(TrackSelectionParameters parameters) {
        if (parameters != null) {
            disabledTrackTypes.addAll(parameters.disabledTrackTypes);
            overrides.putAll(parameters.overrides);
        }
    }

    public TrackSelectionParametersBuilder clearOverridesOfType(int type) {
        Iterator<a1.TrackGroup> groups = overrides.keySet().iterator();
        while (groups.hasNext()) {
            if (groups.next().type == type) {
                groups.remove();
            }
        }
        return this;
    }

    public TrackSelectionParametersBuilder setTrackTypeDisabled(int type, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(type);
        } else {
            disabledTrackTypes.remove(type);
        }
        return this;
    }

    /** Replaces the overrides of the group's type with this one. */
    public TrackSelectionParametersBuilder setOverride(a1.TrackOverride override) {
        clearOverridesOfType(override.group.type);
        overrides.put(override.group, override);
        return this;
    }

    public TrackSelectionParametersBuilder addOverride(a1.TrackOverride override) {
        overrides.put(override.group, override);
        return this;
    }

    public TrackSelectionParameters build() {
        return new TrackSelectionParameters(this);
    }

    /** R8 name of clearOverridesOfType. */
    public TrackSelectionParametersBuilder c(int type) {
        return clearOverridesOfType(type);
    }

    /** R8 name of setTrackTypeDisabled. */
    public TrackSelectionParametersBuilder k(int type, boolean disabled) {
        return setTrackTypeDisabled(type, disabled);
    }

    /** R8 name of build. */
    public TrackSelectionParameters b() {
        return build();
    }
}
