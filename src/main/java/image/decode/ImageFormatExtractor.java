package image.decode;

import media.Extractor;
import media.ExtractorOutput;
import media.ImageFormatDelegate;
import media.PositionHolder;
import extractor.StreamReader;

import java.io.IOException;

/**
 * {@link Extractor} for single-image files: kind 1 reads PNG, any other kind reads BMP.
 */
public final class ImageFormatExtractor implements Extractor {

    public final ImageFormatDelegate delegate;
    public final int kind;

    /**
     * Any kind other than 1, including 0, selects BMP.
     */
    public ImageFormatExtractor(int kind) {
        this.kind = kind;
        // File signatures: 0x424D ("BM") for BMP, 0x8950 for PNG.
        if (kind != 1) {
            delegate = new ImageFormatDelegate(0x424D, "image/bmp", 2);
            return;
        }
        delegate = new ImageFormatDelegate(0x8950, "image/png", 2);
    }

    /**
     * Every method forwards to delegate whatever kind is; kind only chooses the delegate in the
     * constructor.
     */
    @Override
    public final boolean sniff(StreamReader input) throws IOException {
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
    public final int read(StreamReader input, PositionHolder seekPosition) throws IOException {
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

    /**
     * Unlike the other methods, this does not forward to the delegate.
     */
    @Override
    public final void release() {
    }
}
