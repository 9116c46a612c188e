// Stand-in for androidx.media3.common.util.Util.DEVICE_DEBUG_INFO under the name app.media.MediaUtil: hands on to it.
package app.media;

public final class MediaUtil {
    public static final String DEVICE_INFO = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;

    private MediaUtil() {
    }
}
