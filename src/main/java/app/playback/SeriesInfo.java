/*
 * Immutable description of a series playlist: its title, franchise id, an id, an optional current
 * season and episode reference, and the list of seasons. Equality and hashing cover every field,
 * and a null current hashes as 0.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final /* data */ class SeriesInfo {
    public final String title;
    public final int franchiseId;
    public final int id;
    /**
     * Nullable reference to a season and episode string; it is the only field that hashCode
     * null-checks.
     */
    public final ContentRef current;
    public final List<SeasonInfo> seasons;

    public SeriesInfo(String title, int franchiseId, int id, ContentRef current, ArrayList<SeasonInfo> seasons) {
        this.title = title;
        this.franchiseId = franchiseId;
        this.id = id;
        this.current = current;
        this.seasons = seasons;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesInfo)) {
            return false;
        }
        SeriesInfo seriesInfo = (SeriesInfo) obj;
        return Intrinsics.areEqual(this.title, seriesInfo.title) && this.franchiseId == seriesInfo.franchiseId && this.id == seriesInfo.id && Intrinsics.areEqual(this.current, seriesInfo.current) && Intrinsics.areEqual(this.seasons, seriesInfo.seasons);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Chains title, franchiseId and id with multiplier 31, e.g. title hash t, franchiseId 5
        // and id 7 give ((t*31+5)*31+7)*31 before current and seasons are added.
        int hash = (Integer.hashCode(this.id) + ((Integer.hashCode(this.franchiseId) + (this.title.hashCode() * 31)) * 31)) * 31;
        ContentRef contentRef = this.current;
        return this.seasons.hashCode() + ((hash + (contentRef == null ? 0 : contentRef.hashCode())) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvPlaylistDto(title=" + this.title + ", franchiseId=" + this.franchiseId + ", id=" + this.id + ", current=" + this.current + ", seasons=" + this.seasons + ")";
    }
}
