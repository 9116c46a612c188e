/*
 * Checks that PriorityThreadFactory names its threads and applies the configured Android priority.
 * Process priorities belong to the calling thread, so the runnable reads its own priority from
 * inside the new thread.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.os.Process;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityThreadFactoryTest {
    @Test
    public void threadsCarryTheNameAndApplyThePriorityOnTheirOwnThread() throws Exception {
        PriorityThreadFactory factory = new PriorityThreadFactory();
        factory.threadName = "decoder";
        factory.priority = Process.THREAD_PRIORITY_BACKGROUND;
        // MIN_VALUE is no valid thread priority, so if the runnable never ran, the final check
        // fails.
        AtomicInteger seen = new AtomicInteger(Integer.MIN_VALUE);
        Thread thread = factory.newThread(() -> seen.set(Process.getThreadPriority(Process.myTid())));
        assertEquals("decoder", thread.getName());
        thread.start();
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen.get());
    }
}
