// Stand-in for androidx.media3.common.MediaItem.LiveConfiguration.Builder under its R8 name (not live).
package a1;

public final class c0_2 {
}
