// Stand-in for androidx.media3.common.MediaItem.LiveConfiguration under its R8 name (not live).
package a1;

public final class d0_2 {
    public d0_2(c0_2 builder) {
    }
}
