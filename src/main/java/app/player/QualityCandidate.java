/*
 * Immutable value for one selectable video quality: where the track sits (group and track index),
 * its label, its resolution and its codec rank. equals, hashCode and toString all cover the same
 * five fields, so candidates compare by value and can serve as map keys.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class QualityCandidate {
    public final int groupIndex;
    public final int trackIndex;
    public final String label;
    public final int resolution;
    public final int codecRank;
    public QualityCandidate(int groupIndex, int trackIndex, String label, int resolution, int codecRank) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        // A null label throws here, so label is never null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.resolution = resolution;
        this.codecRank = codecRank;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;

        check:
        {
            if (this == other) {
                result = true;
            } else {
                if (other instanceof QualityCandidate) {
                    QualityCandidate candidate = (QualityCandidate)other;
                    // All five fields must match, so the same track with a different label or rank
                    // counts as a different candidate.
                    if (this.groupIndex == candidate.groupIndex && this.trackIndex == candidate.trackIndex && Intrinsics.areEqual(this.label, candidate.label) && this.resolution == candidate.resolution && this.codecRank == candidate.codecRank) {
                        result = true;
                        break check;
                    }
                }

                result = false;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int groupHash = Integer.hashCode(this.groupIndex);
        int trackHash = Integer.hashCode(this.trackIndex);
        int labelHash = this.label.hashCode();
        // The fields are folded with multiplier 31 in declaration order, so swapping the group and
        // track indexes usually changes the hash.
        return ((((groupHash * 31 + trackHash) * 31 + labelHash) * 31 + Integer.hashCode(this.resolution)) * 31) + Integer.hashCode(this.codecRank);
    }

    @Override
    public final String toString() {
        return "QualityCandidate(groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", label=" + this.label + ", resolution=" + this.resolution + ", codecRank=" + this.codecRank + ")";
    }
}
