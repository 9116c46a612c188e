/*
 * Tests ViewComparator, whose int kind decides what the objects are and how they are ordered.
 * sorted() copies the items into a list and sorts it with a comparator of the given kind. Kinds 0
 * to 2 order views and GapWorker prefetch tasks, kind 99 orders cipher suite names, and kinds 7,
 * 8, 11 and 13 order app types.
 */
package coordinator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.GapWorker;
import androidx.recyclerview.widget.RecyclerView;
import app.playback.Episode;
import app.player.OrderedAudioMenuItem;
import app.player.QualityCandidate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewComparatorTest {
    private static <T> List<T> sorted(int kind, T... items) {
        List<T> list = new ArrayList<>(Arrays.asList(items));
        list.sort(new ViewComparator(kind));
        return list;
    }

    /**
     * The priority argument is stored in viewVelocity, which the comparator ranks together with
     * immediacy and distance.
     */
    private static GapWorker.Task task(RecyclerView view, boolean immediate, int priority, int distance) {
        GapWorker.Task item = new GapWorker.Task();
        item.view = view;
        item.immediate = immediate;
        item.viewVelocity = priority;
        item.distanceToItem = distance;
        return item;
    }

    @Test
    public void libraryKindsOrderViewsByElevationOrTopAndPrefetchTasksByUrgency() {
        Context context = RuntimeEnvironment.getApplication();
        View low = new View(context);
        View high = new View(context);
        high.setElevation(4f);
        low.layout(0, 20, 10, 30);
        high.layout(0, 10, 10, 20);
        // high has both the greater elevation and the smaller top, so kind 0 puts it first.
        assertEquals(Arrays.asList(high, low), sorted(0, low, high));
        high.layout(0, 40, 10, 50);
        // With high moved to top 40, kind 2 orders by top ascending, so low at 20 comes first.
        assertEquals(Arrays.asList(low, high), sorted(2, high, low));

        RecyclerView recycler = new RecyclerView(context);
        GapWorker.Task none = task(null, true, 9, 0);
        GapWorker.Task later = task(recycler, false, 9, 0);
        GapWorker.Task far = task(recycler, true, 5, 30);
        GapWorker.Task near = task(recycler, true, 5, 10);
        GapWorker.Task urgent = task(recycler, true, 8, 90);
        // A task with no view sorts last and a non-immediate one follows every immediate one.
        // After that, higher priority comes first (8 before 5), and at equal priority the shorter
        // distance wins (10 before 30).
        assertEquals(Arrays.asList(urgent, near, far, later, none), sorted(1, none, later, far, near, urgent));

        // Cipher suite names compare from their fifth character, so TLS_ and SSL_ names interleave.
        assertEquals(Arrays.asList("TLS_AES_128", "TLS_RSA", "SSL_RSA_WITH_3DES"), sorted(99, "TLS_RSA", "TLS_AES_128", "SSL_RSA_WITH_3DES"));
        assertEquals(0, new ViewComparator(99).compare("TLS_X", "SSL_X"));
    }

    @Test
    public void appKindsOrderBySortKeyUiOrderCodecAndEpisodeNumber() {
        Pair a = new Pair("a", 720);
        Pair b = new Pair("b", 480);
        // Kind 11 orders pairs by their second value ascending, 480 before 720.
        assertEquals(Arrays.asList(b, a), sorted(11, a, b));

        OrderedAudioMenuItem second = new OrderedAudioMenuItem(0, "second", 2);
        OrderedAudioMenuItem first = new OrderedAudioMenuItem(1, "first", 1);
        // Kind 7 orders by the third constructor argument and ignores the first: 1 before 2.
        assertEquals(Arrays.asList(first, second), sorted(7, second, first));

        QualityCandidate avc = new QualityCandidate(0, 0, "avc", 1080, 3);
        QualityCandidate av1 = new QualityCandidate(0, 1, "av1", 1080, 0);
        // At equal height 1080, the av1 candidate is expected before the avc one.
        assertEquals(Arrays.asList(av1, avc), sorted(8, avc, av1));

        Episode tenth = new Episode("10", "", 1, 1, null, null, null, null, null, null, null);
        Episode second2 = new Episode(" 2 ", "", 2, 2, null, null, null, null, null, null, null);
        Episode unnumbered = new Episode("extra", "", 3, 3, null, null, null, null, null, null, null);
        // Episode numbers compare as trimmed integers, so " 2 " comes before "10", and a name that
        // is not a number goes last.
        assertEquals(Arrays.asList(second2, tenth, unnumbered), sorted(13, unnumbered, tenth, second2));
    }
}
