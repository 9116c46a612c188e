// Stand-in for androidx.media3.common.util.Util.DEVICE_DEBUG_INFO under the name app.media.MediaUtil.
package app.media;

import android.os.Build;

public final class MediaUtil {
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }
}
