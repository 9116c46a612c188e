// Stand-in for androidx.media3.common.MediaItem.DrmConfiguration under its R8 name.
package a1;

public final class b0_2 {
    public b0_2(a0_2 builder) {
    }
}
