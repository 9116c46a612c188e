// Stand-in for androidx.media3.common.MediaItem.ClippingConfiguration.Builder under its R8 name (no clipping).
package a1;

public final class x_2 {
}
