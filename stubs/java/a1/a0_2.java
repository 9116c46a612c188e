// Stand-in for androidx.media3.common.MediaItem.DrmConfiguration.Builder under its R8 name: a = scheme, b = licenseUri.
package a1;

public final class a0_2 {
    public java.util.UUID a;
    public android.net.Uri b;
}
