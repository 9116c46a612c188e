// Stand-in for androidx.media3.common.util.Util.constrainValue under the name mediautil.MediaUtil: hands on to it.
package mediautil;

public final class MediaUtil {
    private MediaUtil() {
    }

    public static int constrainValue(int value, int minimum, int maximum) {
        return androidx.media3.common.util.Util.constrainValue(value, minimum, maximum);
    }
}
