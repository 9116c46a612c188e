// Stand-in for androidx.media3.common.MimeTypes under the name common.MimeUtils: hands on to it.
package common;

public final class MimeUtils {
    private MimeUtils() {
    }

    public static boolean isImageMime(String mimeType) {
        return androidx.media3.common.MimeTypes.isImage(mimeType);
    }
}
