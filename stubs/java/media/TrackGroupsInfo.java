// Stand-in for androidx.media3.common.Tracks under the name media.TrackGroupsInfo: groups.
package media;

import com.google.common.collect.ImmutableList;

public final class TrackGroupsInfo {
    public final ImmutableList<a1.TrackGroupEntry> groups;

    public TrackGroupsInfo(ImmutableList<a1.TrackGroupEntry> groups) {
        this.groups = groups;
    }
}
