// Stand-in for androidx.media3.extractor.ExtractorInput under the name extractor.StreamReader.
package extractor;

import java.io.IOException;

public interface StreamReader {
    void readFully(byte[] target, int offset, int length) throws IOException;
}
