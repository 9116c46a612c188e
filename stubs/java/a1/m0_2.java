// Stand-in for androidx.media3.common.MediaMetadata under its R8 name: a = title.
package a1;

public final class m0_2 {
    public final CharSequence a;

    public m0_2(l0_2 builder) {
        this.a = builder.a;
    }
}
