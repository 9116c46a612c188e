// Stand-in for androidx.media3.common.TrackSelectionParameters, whose constructor and Builder(parameters) the files call (protected in media3), under the name media.TrackSelectionParameters: disabled track types and track overrides.
package media;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TrackSelectionParameters {
    /**
     * Public and mutable here, whereas media3 exposes these as immutable sets and maps.
     */
    public final LinkedHashSet<Integer> disabledTrackTypes;
    public final LinkedHashMap<TrackGroup, TrackSelectionOverride> overrides;

    public TrackSelectionParameters(Builder builder) {
        this.disabledTrackTypes = new LinkedHashSet<>(builder.disabledTrackTypes);
        this.overrides = new LinkedHashMap<>(builder.overrides);
    }

    public static final class Builder {
        public final LinkedHashSet<Integer> disabledTrackTypes = new LinkedHashSet<>();
        public final LinkedHashMap<TrackGroup, TrackSelectionOverride> overrides = new LinkedHashMap<>();

        public Builder(TrackSelectionParameters parameters) {
            // A null argument gives an empty builder here; media3's Builder reads every field of
            // its argument, so null would throw.
            if (parameters != null) {
                disabledTrackTypes.addAll(parameters.disabledTrackTypes);
                overrides.putAll(parameters.overrides);
            }
        }

        public Builder clearOverridesOfType(int type) {
            Iterator<TrackGroup> groups = overrides.keySet().iterator();
            while (groups.hasNext()) {
                if (groups.next().type == type) {
                    groups.remove();
                }
            }
            return this;
        }

        public Builder setTrackTypeDisabled(int type, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(type);
            } else {
                disabledTrackTypes.remove(type);
            }
            return this;
        }

        /** Replaces the overrides of the group's type with this one. */
        public Builder setOverride(TrackSelectionOverride override) {
            clearOverridesOfType(override.getType());
            overrides.put(override.mediaTrackGroup, override);
            return this;
        }

        public Builder addOverride(TrackSelectionOverride override) {
            overrides.put(override.mediaTrackGroup, override);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(this);
        }
    }
}
