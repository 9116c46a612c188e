// Stand-in for androidx.media3.extractor.SingleSampleExtractor under the name media.ImageFormatDelegate (arguments in R8's order: signature, mime, signature length): hands on to it.
package media;

import androidx.media3.extractor.SingleSampleExtractor;
import extractor.StreamReader;
import java.io.IOException;

public final class ImageFormatDelegate {
    private final SingleSampleExtractor extractor;

    public ImageFormatDelegate(int fileSignature, String mimeType, int fileSignatureLength) {
        this.extractor = new SingleSampleExtractor(fileSignature, fileSignatureLength, mimeType);
    }

    public boolean sniff(StreamReader input) throws IOException {
        return extractor.sniff(input.input);
    }

    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    public int read(StreamReader input, PositionHolder seekPosition) throws IOException {
        androidx.media3.extractor.PositionHolder holder = new androidx.media3.extractor.PositionHolder();
        holder.position = seekPosition.position;
        int result = extractor.read(input.input, holder);
        seekPosition.position = holder.position;
        return result;
    }

    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }
}
