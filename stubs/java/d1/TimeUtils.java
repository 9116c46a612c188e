// Stand-in for kotlin.ranges.RangesKt (coerceAtLeast(0), coerceIn(0, max)) under the name d1.TimeUtils.
package d1;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long clampNonNegative(long value) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, 0L);
    }

    public static long clampBetween(long value, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, 0L, maximum);
    }
}
