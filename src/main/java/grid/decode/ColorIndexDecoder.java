/*
 * Decodes interlaced run-length coded rows into an ARGB pixel array, mapping each run's 2-bit
 * index through a four-entry palette. decodeRows fills only every second row of bounds, so
 * covering a full image takes two calls with opposite evenField values against the same pixel
 * array. colorAt and applyAlpha are standalone helpers for building palette colors.
 */
package grid.decode;

import android.graphics.Rect;

import androidx.media3.common.util.ParsableBitArray;

import java.util.Arrays;

public final class ColorIndexDecoder {

    /**
     * Indexed by the 2-bit color index of each run; decodeRows reads it but does not write it.
     */
    public final int[] palette = new int[4];

    public int[] pixelIndices;
    public Rect bounds;

    public int width;
    public int height;

    public int lastColor = -1;
    public int lastIndex = -1;
    public boolean hasTransparency;
    public boolean hasAlpha;

    /** Returns values[index], or values[0] when index is out of range. */
    public static int colorAt(int[] values, int index) {
        // An empty array throws, since values[0] is read for any out-of-range index.
        return index >= 0 && index < values.length ? values[index] : values[0];
    }

    /** Replaces the alpha of color with a 4-bit alpha value scaled to 8 bits. */
    public static int applyAlpha(int color, int alpha) {
        // Precedence groups this as (color & 0xffffff) | ((alpha * 17) << 24), so alpha 15 gives
        // 255 and alpha 8 gives 136.
        return color & 0xffffff | alpha * 17 << 24;
    }

    /**
     * Decodes run-length coded rows into pixels, every second row, starting at row 0 when
     * evenField is true and at row 1 otherwise.
     */
    public final void decodeRows(ParsableBitArray reader, boolean evenField, Rect bounds, int[] pixels) {
        int row = !evenField ? 1 : 0;
        int width = bounds.width();
        int height = bounds.height();
        // Rows are stored width apart, so field row 1 starts at pixels[width].
        int offset = row * width;
        while (true) {
            int lineSpan = 0;

            do {
                int code = 0;
                int depth = 1;

                int colorIndex;
                int runLength;

                // Reads 4-bit nibbles until the code reaches the current depth, which quadruples
                // per nibble (4, 16, 64, 256). Nibble 0x6 stops at once with color 2 and run 1.
                // Nibbles 0x1 and 0x2 give 0x12 = 18, at least 16, so color 2 and run 4. After
                // four nibbles the loop stops whatever the code.
                while (true) {
                    if (code >= depth || depth > 64) {
                        colorIndex = code & 3;
                        // A code below 4 can only survive four nibbles and means the run fills the
                        // rest of the line.
                        runLength = code < 4 ? width : code >> 2;
                        break;
                    }

                    // Running out of input ends decoding and leaves the remaining pixels as they
                    // were.
                    if (reader.bitsLeft() < 4) {
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }

                    code = code << 4 | reader.readBits(4);
                    depth <<= 2;
                }

                if (colorIndex < 0) {
                    return;
                }

                // Clamps a run to what is left of the line, so a run never spills into the next
                // row.
                int pixelCount = Math.min(runLength, width - lineSpan);
                if (pixelCount > 0) {
                    int targetIndex = offset + pixelCount;
                    // A run that would pass the end of pixels stops decoding without writing any
                    // of it.
                    if (targetIndex > pixels.length) {
                        return;
                    }
                    Arrays.fill(pixels, offset, targetIndex, palette[colorIndex]);
                    lineSpan += pixelCount;
                    offset = targetIndex;
                }
            } while (lineSpan < width);

            row += 2;
            if (row >= height) {
                return;
            }

            offset = row * width;
            // Each row's codes start on a byte boundary, so leftover bits after a row's last run
            // are skipped.
            reader.byteAlign();
        }
    }
}
