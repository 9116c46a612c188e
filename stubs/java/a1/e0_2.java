// Stand-in for androidx.media3.common.MediaItem.LocalConfiguration under its R8 name: a = uri, f = subtitle configurations.
package a1;

import android.net.Uri;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class e0_2 {
    public final Uri a;
    public final ImmutableList f;

    public e0_2(Uri uri, String mimeType, b0_2 drm, List streamKeys, String customCacheKey, ImmutableList subtitles, Object tag, long imageDurationMs) {
        this.a = uri;
        this.f = subtitles;
    }
}
