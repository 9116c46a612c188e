// Stand-in for androidx.media3.common.Metadata under the name media.MetadataEntries: holds the real one.
package media;

import androidx.media3.common.Metadata;

public final class MetadataEntries {
    public final Metadata metadata;

    public MetadataEntries(Metadata metadata) {
        this.metadata = metadata;
    }
}
