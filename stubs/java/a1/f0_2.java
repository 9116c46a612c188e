// Stand-in for androidx.media3.common.MediaItem.RequestMetadata under its R8 name: d = EMPTY.
package a1;

public final class f0_2 {
    public static final f0_2 d = new f0_2();
}
