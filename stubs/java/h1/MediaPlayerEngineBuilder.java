// Stand-in for androidx.media3.exoplayer.ExoPlayer.Builder under the name h1.MediaPlayerEngineBuilder (audioOffloadMode is the frame-rate strategy).
package h1;

import android.content.Context;

public final class MediaPlayerEngineBuilder {
    public final Context context;
    public boolean built;
    public FactoryHolder renderersFactory;
    public FactoryHolder loadControl;
    public int audioOffloadMode;

    public MediaPlayerEngineBuilder(Context context) {
        this.context = context;
    }
}
