// Stand-in for kotlin.ranges.RangesKt (coerceAtLeast(0), coerceAtMost) under the name app.media.PlaybackMath: hands on to it.
package app.media;

public final class PlaybackMath {
    private PlaybackMath() {
    }

    public static long clampNonNegative(long value) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, 0L);
    }

    public static long clampAtMost(long value, long maximum) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximum);
    }
}
