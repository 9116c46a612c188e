/*
 * Exercises QueryParamLambda, whose first constructor argument picks what invoke does. It can
 * cancel an OkHttp Call or a coroutine Job, print a collection element, cut a string by an
 * IntRange, or vet an exception copy made by a function.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Iterator;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryParamLambdaLibraryTest {
    @Test
    public void cancellationHandlersCancelTheCallOrTheJob() {
        Call call = new OkHttpClient().newCall(new Request.Builder().url("https://site.test/").build());
        // Kind 0 cancels the captured call, whatever cause is passed in.
        new QueryParamLambda(0, call).invoke(new RuntimeException());
        assertTrue(call.isCanceled());
        Job job = JobKt.Job(null);
        // Kind 3 cancels the job and returns Unit even for a null cause.
        assertSame(kotlin.Unit.INSTANCE, new QueryParamLambda(3, job).invoke(null));
        assertTrue(job.isCancelled());
    }

    @Test
    public void textKindsPrintElementsAndCutRanges() {
        AbstractCollection collection = new AbstractCollection() {
            @Override
            public int getSize() {
                return 0;
            }

            @Override
            public Iterator iterator() {
                return Collections.emptyIterator();
            }
        };
        QueryParamLambda element = new QueryParamLambda(2, collection);
        // An element that is the collection itself prints as "(this Collection)"; any other
        // element prints as its string value.
        assertEquals("(this Collection)", element.invoke(collection));
        assertEquals("7", element.invoke(7));
        // The range is inclusive at both ends, so indices 1 through 3 of "abcdef" give "bcd".
        assertEquals("bcd", new QueryParamLambda(4, "abcdef").invoke(new IntRange(1, 3)));
    }

    @Test
    public void anExceptionCopyCountsOnlyWithTheOriginalsMessage() {
        IllegalStateException original = new IllegalStateException("boom");
        IllegalStateException same = new IllegalStateException("boom");
        // Kind 5 keeps the copy when its message equals the original's message or the original's
        // toString, as with described below. Any other message, or a function that throws, yields
        // null.
        assertSame(same, new QueryParamLambda(5, (Function1) t -> same).invoke(original));
        IllegalStateException described = new IllegalStateException(original.toString());
        assertSame(described, new QueryParamLambda(5, (Function1) t -> described).invoke(original));
        assertNull(new QueryParamLambda(5, (Function1) t -> new IllegalStateException("other")).invoke(original));
        assertNull(new QueryParamLambda(5, (Function1) t -> {
            throw new IllegalArgumentException();
        }).invoke(original));
    }
}
