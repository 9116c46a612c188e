// Stand-in for androidx.media3.common.MimeTypes under its R8 name: p = normalizeMimeType, handed on to the real one.
package a1;

public final class p0_2 {
    private p0_2() {
    }

    public static String p(String mimeType) {
        return androidx.media3.common.MimeTypes.normalizeMimeType(mimeType);
    }
}
