/*
 * Packs many orderings into one Comparator, chosen by kind. Kind 0 orders views by elevation,
 * highest first, and kind 2 orders them by top edge. Kind 1 ranks GapWorker prefetch tasks. Kinds
 * 3 to 13 order app objects by one numeric field. Any other kind compares strings, ignoring their
 * first four characters.
 */
package coordinator;

import android.view.View;

import androidx.recyclerview.widget.GapWorker;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.Episode;
import app.playback.SeasonInfo;
import app.playback.TrackMapper;
import app.player.OrderedAudioMenuItem;
import app.player.QualityCandidate;
import app.update.DomainCheckResult;

import compat.ViewCompat;
import java.util.Comparator;

import kotlin.Pair;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;


public final class ViewComparator implements Comparator
{
    /**
     * Fixed at construction. It selects the branch in both compare and compareViews.
     */
    public final int kind;
    
    public ViewComparator(final int kind) {
        this.kind = kind;
    }
    
    /**
     * Kind 0 orders views by Z, highest first; any other kind orders them by top edge, ascending.
     * Example: tops 10 and 30 give -20, so the first view sorts earlier.
     */
    public final int compareViews(final View view, final View view2) {
        switch (this.kind) {
            default: {
                return view.getTop() - view2.getTop();
            }
            case 0: {
                final float z = ViewCompat.getZ(view);
                final float z2 = ViewCompat.getZ(view2);
                int n;
                // The order is descending: Z values 4 and 2 give -1, so the higher view comes
                // first. Equal values, or any NaN, give 0.
                if (z > z2) {
                    n = -1;
                }
                else if (z < z2) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                return n;
            }
        }
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final String a = (String)o;
                final String b = (String)o2;
                Intrinsics.checkNotNullParameter(a, "a");
                Intrinsics.checkNotNullParameter(b, "b");
                // Characters are compared from index 4 up to the shorter length, and the first
                // difference decides by char value. If none differ, the shorter string comes
                // first. Example: abcdX1 against wxyzX2 first differs at index 5, giving -1.
                // Strings of four characters or fewer are ordered by length alone.
                final int min = Math.min(a.length(), b.length());
                // The first four characters are not compared
                for (int i = 4; i < min; ++i) {
                    final char charA = a.charAt(i);
                    final char charB = b.charAt(i);
                    if (charA != charB) {
                        if (Intrinsics.compare(charA, charB) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                final int lengthA = a.length();
                final int lengthB = b.length();
                if (lengthA == lengthB) {
                    return 0;
                }
                if (lengthA >= lengthB) {
                    return 1;
                }
                return -1;
            }
            case 13: {
                final Episode episode = (Episode)o;
                final Episode episode2 = (Episode)o2;
                // Kotlin's compareValues treats null as smaller than any value, so episodes whose
                // number parses to null sort first.
                return ComparisonsKt.compareValues(TrackMapper.parseEpisodeNumber(episode.episode), TrackMapper.parseEpisodeNumber(episode2.episode));
            }
            case 12: {
                final SeasonInfo seasonInfo = (SeasonInfo)o;
                final SeasonInfo seasonInfo2 = (SeasonInfo)o2;
                return ComparisonsKt.compareValues(seasonInfo.season, seasonInfo2.season);
            }
            case 11: {
                // Pairs are ordered by their Integer second element, ascending.
                return ComparisonsKt.compareValues((Integer)((Pair)o).getSecond(), (Integer)((Pair)o2).getSecond());
            }
            case 10: {
                // Kinds 8, 9 and 10 all order candidates by codecRank, ascending.
                return ComparisonsKt.compareValues(((QualityCandidate)o).codecRank, ((QualityCandidate)o2).codecRank);
            }
            case 9: {
                return ComparisonsKt.compareValues(((QualityCandidate)o).codecRank, ((QualityCandidate)o2).codecRank);
            }
            case 8: {
                return ComparisonsKt.compareValues(((QualityCandidate)o).codecRank, ((QualityCandidate)o2).codecRank);
            }
            case 7: {
                return ComparisonsKt.compareValues(((OrderedAudioMenuItem)o).uiOrder, ((OrderedAudioMenuItem)o2).uiOrder);
            }
            case 6: {
                // Kinds 3 to 6 all order results by index, ascending.
                return ComparisonsKt.compareValues(((DomainCheckResult)o).index, ((DomainCheckResult)o2).index);
            }
            case 5: {
                return ComparisonsKt.compareValues(((DomainCheckResult)o).index, ((DomainCheckResult)o2).index);
            }
            case 4: {
                return ComparisonsKt.compareValues(((DomainCheckResult)o).index, ((DomainCheckResult)o2).index);
            }
            case 3: {
                return ComparisonsKt.compareValues(((DomainCheckResult)o).index, ((DomainCheckResult)o2).index);
            }
            case 2: {
                // Through compareViews, kind 2 takes the top-edge branch, not the Z branch.
                final View view = (View)o;
                final View view2 = (View)o2;
                return this.compareViews(view, view2);
            }
            // The order is items with a RecyclerView first, then immediate items first, then
            // higher velocity first, then smaller distance first.
            case 1: {
                final GapWorker.Task task = (GapWorker.Task)o;
                final GapWorker.Task task2 = (GapWorker.Task)o2;
                final RecyclerView recyclerView = task.view;
                int n = -1;
                final int noView = (recyclerView == null) ? 1 : 0;
                if (noView == ((task2.view == null) ? 1 : 0)) {
                    final boolean immediate = task.immediate;
                    if (immediate == task2.immediate) {
                        // The operands are reversed here, so a larger velocity sorts earlier.
                        final int velocityDelta = task2.viewVelocity - task.viewVelocity;
                        // Example: velocities of 5 for task and 9 for task2 give 4, so task2 sorts
                        // first.
                        if (velocityDelta != 0) {
                            return velocityDelta;
                        }
                        // When velocities tie, the nearer item comes first: distances 3 and 7 give
                        // -4.
                        final int distanceDelta = task.distanceToItem - task2.distanceToItem;
                        if (distanceDelta != 0) {
                            return distanceDelta;
                        }
                        return 0;
                    }
                    // When only one task is immediate, n stays -1 if it is task and becomes 1
                    // otherwise.
                    if (!immediate) {
                        n = 1;
                    }
                }
                else if (recyclerView == null) {
                    // Only one task has a view here, and the one without a view sorts later.
                    n = 1;
                }
                return n;
            }
            case 0: {
                final View view = (View)o;
                final View view2 = (View)o2;
                return this.compareViews(view, view2);
            }
        }
    }
}
