// Stand-in for androidx.media3.common.util.Util.constrainValue and kotlin.ranges coerceAtLeast(0) under the name mediautil.MediaUtil: hands on to them.
package mediautil;

public final class MediaUtil {
    private MediaUtil() {
    }

    public static int constrainValue(int value, int minimum, int maximum) {
        return androidx.media3.common.util.Util.constrainValue(value, minimum, maximum);
    }

    /** kotlin.ranges.RangesKt.coerceAtLeast(value, 0) */
    public static long clampPosition(long value) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, 0L);
    }
}
