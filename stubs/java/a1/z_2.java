// Stand-in for androidx.media3.common.MediaItem.ClippingProperties under its R8 name (no clipping).
package a1;

public final class z_2 {
    public z_2(x_2 builder) {
    }
}
