/*
 * Immutable description of one video track: its group and track positions, as selectVideoTrack
 * takes them, and a display label.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class NativeVideoTrackUi {
    public final int groupIndex;
    /**
     * Empty during the first pass of getVideoTracks and replaced by a quality and codec label once
     * the track is ranked; it stays empty if its group is gone by then.
     */
    public final String label;
    public final int trackIndex;

    public NativeVideoTrackUi(int groupIndex, String label, int trackIndex) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeVideoTrackUi)) {
            return false;
        }
        NativeVideoTrackUi nativeVideoTrackUi = (NativeVideoTrackUi) obj;
        return this.groupIndex == nativeVideoTrackUi.groupIndex && this.trackIndex == nativeVideoTrackUi.trackIndex && Intrinsics.areEqual(this.label, nativeVideoTrackUi.label);
    }

    @Override
    public final int hashCode() {
        // Label must be non-null since hashCode calls it directly.
        return this.label.hashCode() + ((Integer.hashCode(this.trackIndex) + (Integer.hashCode(this.groupIndex) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return StringOutlines.appendAndBuild(new StringBuilder("NativeVideoTrackUi(groupIndex=").append(this.groupIndex).append(", trackIndex=").append(this.trackIndex).append(", label="), this.label, ")");
    }
}
