// Stand-in for the R8-merged Supplier lambda of androidx.media3.exoplayer.ExoPlayer.Builder under the name androidx.media3.exoplayer.BuilderSupplier: it hands the builder its renderers factory and load control (the stand-in engine uses neither).
package androidx.media3.exoplayer;

public final class BuilderSupplier {
    public BuilderSupplier(int kind, Object value) {
    }
}
