/*
 * Covers carousel helpers against a CarouselLayoutManager sized 100 by 50 with padding 1,2,3,4.
 * These are the orientation bounds, the debug keyline decoration, a layout-change listener that
 * posts keyline refreshes to the main looper, and an updater doing reference compare-and-set on an
 * AbstractResolvableFuture's value, waiters and listeners.
 */
package app.ui.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.carousel.CarouselLayoutManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
    private static CarouselLayoutManager manager(int width, int height) {
        CarouselLayoutManager manager = new CarouselLayoutManager();
        manager.mWidth = width;
        manager.mHeight = height;
        manager.padLeft = 1;
        manager.padTop = 2;
        manager.padRight = 3;
        manager.padBottom = 4;
        return manager;
    }

    @Test
    public void keylineBoundsFollowTheOrientationPaddingAndDirection() {
        CarouselLayoutManager manager = manager(100, 50);
        CarouselOrientationBounds vertical = new CarouselOrientationBounds(1, manager, 0);
        // With orientation 1 the right edge drops padRight (100 - 3 = 97), while the bottom stays
        // the full height of 50.
        assertEquals(97, vertical.getParentRight());
        assertEquals(50, vertical.getParentBottom());
        assertEquals(0, vertical.getParentStart());

        CarouselOrientationBounds horizontal = new CarouselOrientationBounds(0, manager, 1);
        // With orientation 0 the right edge is the full width 100 and the bottom drops padBottom
        // (50 - 4 = 46). Start is 0 left to right and becomes the width 100 once rtl is set.
        assertEquals(100, horizontal.getParentRight());
        assertEquals(46, horizontal.getParentBottom());
        assertEquals(0, horizontal.getParentStart());
        manager.rtl = true;
        assertEquals(100, horizontal.getParentStart());
    }

    @Test
    public void theDebugDecorationTakesItsLineWidthFromResources() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        CarouselLayoutManager manager = manager(100, 50);
        manager.orientationHelper = new CarouselOrientationBounds(0, manager, 1);
        recycler.mLayout = manager;
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        // The stroke width starts at 5 and a draw pass sets it to 1. The keyline list is still
        // empty after the draw.
        assertEquals(5f, decoration.paint.getStrokeWidth(), 0f);
        decoration.onDrawOver(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), recycler);
        assertEquals(1f, decoration.paint.getStrokeWidth(), 0f);
        assertTrue(decoration.keylines.isEmpty());
    }

    @Test
    public void onlyARealBoundsChangeRefreshesTheKeylinesAfterThePass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        CarouselLayoutManager manager = manager(100, 50);
        CarouselLayoutListener listener = new CarouselLayoutListener(manager, 0);
        // Bounds equal to the old ones trigger nothing. A right edge widened from 10 to 20 does,
        // but the refresh is only posted, not run.
        listener.onLayoutChange(view, 0, 0, 10, 10, 0, 0, 10, 10);
        listener.onLayoutChange(view, 0, 0, 20, 10, 0, 0, 10, 10);
        assertEquals(0, manager.keylineRefreshes);
        // Idling the main looper runs the posted refresh exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.keylineRefreshes);
    }

    @Test
    public void compareAndSetSwapsOnlyTheSameReference() {
        AtomicNodeUpdater updater = new AtomicNodeUpdater();
        AbstractResolvableFuture future = new AbstractResolvableFuture();
        // new String gives an equal but distinct object, so the first swap fails: casValue
        // compares by reference, not equals.
        String expected = new String("done");
        future.value = expected;
        assertFalse(updater.casValue(future, new String("done"), "other"));
        assertTrue(updater.casValue(future, expected, "other"));
        assertEquals("other", future.value);

        AbstractResolvableFuture.Waiter waiter = new AbstractResolvableFuture.Waiter();
        assertTrue(updater.casWaiters(future, null, waiter));
        // Once waiters is set, an expected null no longer matches and the field keeps the first
        // waiter.
        assertFalse(updater.casWaiters(future, null, new AbstractResolvableFuture.Waiter()));
        assertSame(waiter, future.waiters);
        AbstractResolvableFuture.Listener listener = new AbstractResolvableFuture.Listener();
        assertTrue(updater.casListeners(future, null, listener));
        // An expected listener other than the current one fails the swap and leaves the field
        // unchanged.
        assertFalse(updater.casListeners(future, new AbstractResolvableFuture.Listener(), null));
        assertSame(listener, future.listeners);

        AbstractResolvableFuture.Waiter next = new AbstractResolvableFuture.Waiter();
        // putNext and putThread write the waiter's fields with no expected-value check.
        updater.putNext(waiter, next);
        updater.putThread(waiter, Thread.currentThread());
        assertSame(next, waiter.next);
        assertSame(Thread.currentThread(), waiter.thread);
    }
}
