// Stand-in for androidx.media3.common.MediaItem.SubtitleConfiguration.Builder under its R8 name: c = uri, d = mimeType, f = label.
package a1;

import android.net.Uri;

public final class h0_2 {
    public Uri c;
    public String d;
    public String f;
}
