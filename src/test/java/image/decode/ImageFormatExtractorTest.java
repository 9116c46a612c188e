/*
 * Tests ImageFormatExtractor, whose int argument picks which image signature sniff() accepts.
 * Output serves as both the ExtractorOutput and the TrackOutput, recording the format, the sample
 * bytes and the size passed to sampleMetadata. Sniffing and reading each consume an input, so each
 * gets a fresh ExtractorInput over the byte array. After init(), read() is called until it stops
 * returning continue.
 */
package image.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFormatExtractorTest {
    static final class Output implements ExtractorOutput, TrackOutput {
        Format format;
        final ByteArrayOutputStream sample = new ByteArrayOutputStream();
        int sampleSize = -1;

        @Override
        public TrackOutput track(int id, int type) {
            // This one object serves any track id and type, so whatever track the extractor opens
            // is recorded here.
            return this;
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
            byte[] bytes = new byte[length];
            int read = input.read(bytes, 0, length);
            // At end of input, read() returns a negative value, so only positive counts are
            // appended; the count is still returned to the extractor either way.
            if (read > 0) {
                sample.write(bytes, 0, read);
            }
            return read;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int part) {
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Only the size is kept, and the test compares it with the length of the whole file.
            sampleSize = size;
        }
    }

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
    private static final byte[] BMP = {'B', 'M', 7, 7, 7};

    private static ExtractorInput input(byte[] data) {
        // The stream's read method serves as the DataReader; the position starts at 0 and the full
        // length is known up front.
        return new DefaultExtractorInput(new ByteArrayInputStream(data)::read, 0, data.length);
    }

    @Test
    public void aPngIsRecognisedAndReadAsOneImageSample() throws IOException {
        ImageFormatExtractor extractor = new ImageFormatExtractor(1);
        assertTrue(extractor.sniff(input(PNG)));
        Output output = new Output();
        extractor.init(output);
        ExtractorInput input = input(PNG);
        PositionHolder position = new PositionHolder();
        int result;
        do {
            result = extractor.read(input, position);
        } while (result == 0);
        assertEquals(-1, result);
        assertEquals("image/png", output.format.sampleMimeType);
        // The whole file, signature included, becomes one sample with the image/png MIME type.
        assertArrayEquals(PNG, output.sample.toByteArray());
        assertEquals(PNG.length, output.sampleSize);
    }

    @Test
    public void eachKindSniffsOnlyItsOwnSignature() throws IOException {
        // Kind 1 rejects the BMP bytes and kind 0 accepts them but rejects the PNG ones, while
        // kind 2 also accepts BMP.
        assertFalse(new ImageFormatExtractor(1).sniff(input(BMP)));
        assertTrue(new ImageFormatExtractor(0).sniff(input(BMP)));
        assertFalse(new ImageFormatExtractor(0).sniff(input(PNG)));
        assertTrue(new ImageFormatExtractor(2).sniff(input(BMP)));
    }
}
