// Stand-in for androidx.media3.exoplayer.ExoPlayer: its Builder.
package androidx.media3.exoplayer;

import android.content.Context;

public interface ExoPlayer {
    final class Builder {
        public final Context context;
        public boolean buildCalled;
        public BuilderSupplier renderersFactorySupplier;
        public BuilderSupplier loadControlSupplier;
        public int videoChangeFrameRateStrategy;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
