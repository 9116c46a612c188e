/*
 * Immutable description of one subtitle track, carrying the group and track positions that
 * selectSubtitleTrack takes.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class NativeSubtitleTrackUi {
    /**
     * Index into the player's full group list, not just into the text groups.
     */
    public final int groupIndex;
    public final String label;
    public final int trackIndex;

    /**
     * Label is the second argument here, while equals and toString treat the fields in the order
     * group, track, label.
     */
    public NativeSubtitleTrackUi(int groupIndex, String label, int trackIndex) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeSubtitleTrackUi)) {
            return false;
        }
        NativeSubtitleTrackUi nativeSubtitleTrackUi = (NativeSubtitleTrackUi) obj;
        return this.groupIndex == nativeSubtitleTrackUi.groupIndex && this.trackIndex == nativeSubtitleTrackUi.trackIndex && Intrinsics.areEqual(this.label, nativeSubtitleTrackUi.label);
    }

    @Override
    public final int hashCode() {
        // Hashing dereferences label, so it must not be null; getSubtitleTracks always supplies
        // one.
        return this.label.hashCode() + ((Integer.hashCode(this.trackIndex) + (Integer.hashCode(this.groupIndex) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return StringOutlines.appendAndBuild(new StringBuilder("NativeSubtitleTrackUi(groupIndex=").append(this.groupIndex).append(", trackIndex=").append(this.trackIndex).append(", label="), this.label, ")");
    }
}
