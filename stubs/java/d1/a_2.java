// Stand-in for an R8-merged class of kotlin.ranges.RangesKt, kotlin.collections.MapsKt and kotlinx.coroutines.BuildersKt: hands on to them.
package d1;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class a_2 {
    private a_2() {
    }

    /** launch(scope, context, start = DEFAULT, block) */
    public static d6.a_2 P(CoroutineScope scope, CoroutineContext context, kotlin.jvm.functions.Function2 block, int mask) {
        return new d6.a_2(coroutines.CoroutineLauncher.launch(scope, context, block, mask));
    }

    /** mapCapacity */
    public static int R(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** runBlocking */
    public static Object Y(CoroutineContext context, kotlin.jvm.functions.Function2 block) {
        return builders.BuildersKt.runBlocking(context, block);
    }

    /** coerceAtLeast(0) */
    public static long j(long value) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, 0L);
    }

    /** coerceIn */
    public static float l(float value, float minimum, float maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static int m(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static long n(long value, long minimum, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
