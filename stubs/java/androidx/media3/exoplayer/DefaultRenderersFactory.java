// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory: decoder fallback and its codec adapter factory.
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;

public final class DefaultRenderersFactory {
    public boolean enableDecoderFallback;
    public final DefaultMediaCodecAdapterFactory codecAdapterFactory = new DefaultMediaCodecAdapterFactory();

    public DefaultRenderersFactory(Context context) {
    }
}
