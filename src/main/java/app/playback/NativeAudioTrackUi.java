/*
 * Immutable description of one audio track for display and later selection.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAudioTrackUi {
    /**
     * Position of the track's group in the player's full group list, counting non-audio groups
     * too.
     */
    public final int groupIndex;
    public final String label;
    /**
     * Running count of audio tracks across all audio groups, the flat index that selectAudioTrack
     * expects.
     */
    public final int manifestTrackIndex;
    public final int trackIndex;

    /**
     * Argument order is group, track, flat index, label, unlike the subtitle and video types where
     * the label comes second.
     */
    public NativeAudioTrackUi(int groupIndex, int trackIndex, int manifestTrackIndex, String label) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.manifestTrackIndex = manifestTrackIndex;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeAudioTrackUi)) {
            return false;
        }
        NativeAudioTrackUi nativeAudioTrackUi = (NativeAudioTrackUi) obj;
        return this.groupIndex == nativeAudioTrackUi.groupIndex && this.trackIndex == nativeAudioTrackUi.trackIndex && this.manifestTrackIndex == nativeAudioTrackUi.manifestTrackIndex && Intrinsics.areEqual(this.label, nativeAudioTrackUi.label);
    }

    @Override
    public final int hashCode() {
        // Label must be non-null, because hashCode dereferences it directly.
        return this.label.hashCode() + ((Integer.hashCode(this.manifestTrackIndex) + ((Integer.hashCode(this.trackIndex) + (Integer.hashCode(this.groupIndex) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "NativeAudioTrackUi(groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", manifestTrackIndex=" + this.manifestTrackIndex + ", label=" + this.label + ")";
    }
}
