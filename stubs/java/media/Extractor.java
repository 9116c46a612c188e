// Stand-in for androidx.media3.extractor.Extractor under the name media.Extractor (inputs are extractor.StreamReader).
package media;

import extractor.StreamReader;
import java.io.IOException;

public interface Extractor {
    boolean sniff(StreamReader input) throws IOException;

    void init(ExtractorOutput output);

    int read(StreamReader input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
