// Stand-in for androidx.media3.extractor.ExtractorInput under the name extractor.StreamReader: the real DefaultExtractorInput over a byte array.
package extractor;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public final class StreamReader {
    public final ExtractorInput input;

    public StreamReader(byte[] data) {
        int[] read = new int[1];
        this.input = new DefaultExtractorInput((buffer, offset, length) -> {
            if (read[0] == data.length) {
                return -1;
            }
            int count = Math.min(length, data.length - read[0]);
            System.arraycopy(data, read[0], buffer, offset, count);
            read[0] += count;
            return count;
        }, 0, data.length);
    }

    public void peekFully(byte[] target, int offset, int length) throws IOException {
        input.peekFully(target, offset, length);
    }

    public void readFully(byte[] target, int offset, int length) throws IOException {
        input.readFully(target, offset, length);
    }

    public void resetPeekPosition() {
        input.resetPeekPosition();
    }

    public void advancePeekPosition(int length) throws IOException {
        input.advancePeekPosition(length);
    }
}
