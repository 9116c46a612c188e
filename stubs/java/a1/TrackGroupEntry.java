// Stand-in for androidx.media3.common.Tracks.Group under the name a1.TrackGroupEntry: a group with its selected tracks.
package a1;

public final class TrackGroupEntry {
    public final TrackGroup group;
    public final int length;
    public final boolean[] selected;

    public TrackGroupEntry(TrackGroup group, boolean[] selected) {
        this.group = group;
        this.length = group.formats.length;
        this.selected = selected;
    }

    public common.MediaRequest getFormat(int trackIndex) {
        return group.formats[trackIndex];
    }

    public boolean isTrackSelected(int trackIndex) {
        return selected[trackIndex];
    }
}
