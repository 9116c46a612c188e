/*
 * Immutable season entry holding its number, a blocked flag and the episodes it contains. Equality
 * and hashing cover all three fields, so the episode lists are compared element by element through
 * Episode.equals.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final /* data */ class SeasonInfo {
    public final int season;
    public final boolean blocked;
    public final List<Episode> episodes;

    /**
     * Takes an ArrayList and stores the same reference as a List without copying it, so later
     * changes by the caller show through.
     */
    public SeasonInfo(int season, ArrayList<Episode> episodes, boolean blocked) {
        this.season = season;
        this.blocked = blocked;
        this.episodes = episodes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonInfo)) {
            return false;
        }
        SeasonInfo seasonInfo = (SeasonInfo) obj;
        return this.season == seasonInfo.season && this.blocked == seasonInfo.blocked && Intrinsics.areEqual(this.episodes, seasonInfo.episodes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.episodes.hashCode() + ((Boolean.hashCode(this.blocked) + (Integer.hashCode(this.season) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TvSeasonDto(season=" + this.season + ", blocked=" + this.blocked + ", episodes=" + this.episodes + ")";
    }
}
