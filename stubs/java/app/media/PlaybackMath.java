// Stand-in for kotlin.ranges.RangesKt (coerceAtLeast(0), coerceAtMost) under the name app.media.PlaybackMath.
package app.media;

public final class PlaybackMath {
    private PlaybackMath() {
    }

    public static long clampNonNegative(long value) {
        return value < 0L ? 0L : value;
    }

    public static long clampAtMost(long value, long maximum) {
        return value > maximum ? maximum : value;
    }
}
