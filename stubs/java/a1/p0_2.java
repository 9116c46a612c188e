// Stand-in for androidx.media3.common.MimeTypes under its R8 name: p = normalizeMimeType.
package a1;

public final class p0_2 {
    private p0_2() {
    }

    public static String p(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(java.util.Locale.ROOT);
    }
}
