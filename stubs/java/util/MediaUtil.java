// Stand-in for androidx.media3.common.util.Util under the name util.MediaUtil: its device string and the four-character-code text of a box type.
package util;

public final class MediaUtil {
    public static final String defaultMimeType = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;

    private MediaUtil() {
    }

    public static String toFourCc(int type) {
        return "" + (char) ((type >> 24) & 255) + (char) ((type >> 16) & 255) + (char) ((type >> 8) & 255) + (char) (type & 255);
    }

    /** androidx.media3.common.util.Util.DEVICE_DEBUG_INFO (read only to initialise Util) */
    public static final String DEBUG_INFO = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
}
