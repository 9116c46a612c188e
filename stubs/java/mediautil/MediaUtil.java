// Stand-in for androidx.media3.common.util.Util.constrainValue under the name mediautil.MediaUtil.
package mediautil;

public final class MediaUtil {
    private MediaUtil() {
    }

    public static int constrainValue(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(value, maximum));
    }
}
