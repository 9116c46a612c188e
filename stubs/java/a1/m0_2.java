// Stand-in for androidx.media3.common.MediaMetadata under its R8 name (the stand-in engine shows no title).
package a1;

public final class m0_2 {
    public m0_2(l0_2 builder) {
    }
}
