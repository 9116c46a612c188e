// Stand-in for androidx.media3.common.MediaMetadata.Builder under its R8 name: a = title.
package a1;

public final class l0_2 {
    public CharSequence a;
}
