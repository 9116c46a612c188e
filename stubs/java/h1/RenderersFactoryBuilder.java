// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory under the name h1.RenderersFactoryBuilder.
package h1;

import android.content.Context;

public final class RenderersFactoryBuilder {
    public boolean enableDecoderFallback;
    public final Config rendererConfig = new Config();

    public RenderersFactoryBuilder(Context context) {
    }

    public static final class Config {
        public int extensionRendererMode;
    }
}
