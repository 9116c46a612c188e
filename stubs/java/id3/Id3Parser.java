// Stand-in for androidx.media3.extractor.metadata.id3.Id3Decoder under the name id3.Id3Parser: hands on to it.
package id3;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import media.FrameFilter;
import media.MetadataEntries;

public final class Id3Parser {
    private final Id3Decoder decoder;

    public Id3Parser(FrameFilter filter) {
        this.decoder = new Id3Decoder(filter == null ? null : filter::evaluate);
    }

    public MetadataEntries decode(int size, byte[] data) {
        Metadata metadata = decoder.decode(data, size);
        return metadata == null ? null : new MetadataEntries(metadata);
    }
}
