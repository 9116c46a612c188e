/*
 * Adapts media3's SingleSampleExtractor so that a whole PNG or BMP file is read as one image
 * sample. The constructor picks the file signature and MIME type from kind. sniff, init, read and
 * seek are forwarded to that delegate whatever the kind, and release does nothing here.
 */
package image.decode;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * {@link Extractor} for single-image files: kind 1 reads PNG, any other kind reads BMP.
 */
public final class ImageFormatExtractor implements Extractor {

    /**
     * Built once in the constructor with a two-byte signature, so sniff accepts input only when
     * its first two bytes match.
     */
    public final SingleSampleExtractor delegate;
    public final int kind;

    /**
     * Any kind other than 1, including zero and negative values, selects BMP.
     */
    public ImageFormatExtractor(int kind) {
        this.kind = kind;
        // File signatures: 0x424D ("BM") for BMP, 0x8950 for PNG.
        if (kind != 1) {
            delegate = new SingleSampleExtractor(0x424D, 2, "image/bmp");
            return;
        }
        delegate = new SingleSampleExtractor(0x8950, 2, "image/png");
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        switch (kind) {
            case 0:
                return delegate.sniff(input);
            default:
                return delegate.sniff(input);
        }
    }
    
    @Override
    public final void init(ExtractorOutput output) {
        switch (kind) {
            case 0:
                delegate.init(output);
                return;
            default:
                delegate.init(output);
        }
    }
    
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        switch (kind) {
            case 0:
                return delegate.read(input, seekPosition);
            default:
                return delegate.read(input, seekPosition);
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (kind) {
            case 0:
                delegate.seek(position, timeUs);
                return;
            default:
                delegate.seek(position, timeUs);
        }
    }

    @Override
    public final void release() {
    }
}
