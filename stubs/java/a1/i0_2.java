// Stand-in for androidx.media3.common.MediaItem.SubtitleConfiguration under its R8 name: the uri, mime type and label of one side-loaded subtitle file.
package a1;

import android.net.Uri;

public final class i0_2 {
    public final Uri c;
    public final String d;
    public final String f;

    public i0_2(h0_2 builder) {
        this.c = builder.c;
        this.d = builder.d;
        this.f = builder.f;
    }
}
