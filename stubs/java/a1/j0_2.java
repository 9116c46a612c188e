// Stand-in for androidx.media3.common.MediaItem under its R8 name (what the Java files build): a = mediaId, b = local configuration, d = metadata.
package a1;

public final class j0_2 {
    public final String a;
    public final e0_2 b;
    public final m0_2 d;

    public j0_2(String mediaId, z_2 clipping, e0_2 localConfiguration, d0_2 live, m0_2 metadata, f0_2 requestMetadata) {
        this.a = mediaId;
        this.b = localConfiguration;
        this.d = metadata;
    }
}
