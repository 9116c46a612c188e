/*
 * Tests ColorIndexDecoder.decodeRows, which reads run-length codes from a bit array and writes
 * palette colours into every second row of an int pixel array. The row width comes from the Rect,
 * and the boolean picks whether rows start at 0 or at 1. Short input or a too-small target must
 * stop decoding without writing past the array.
 */
package grid.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import androidx.media3.common.util.ParsableBitArray;

@RunWith(RobolectricTestRunner.class)
public class ColorIndexDecoderTest {
    private static final int A = 0xFF000001;
    private static final int B = 0xFF000002;
    private static final int C = 0xFF000003;

    /**
     * Entries 1 to 3 get distinct opaque colours, so each decoded pixel shows which index produced
     * it; the other entries stay as constructed.
     */
    private static ColorIndexDecoder decoder() {
        ColorIndexDecoder decoder = new ColorIndexDecoder();
        decoder.palette[1] = A;
        decoder.palette[2] = B;
        decoder.palette[3] = C;
        return decoder;
    }

    @Test
    public void runsFillEverySecondRowOfTheField() {
        int[] pixels = new int[16];
        // Row 0: a run of 2 in colour 1 and 2 in colour 2; row 2 (byte aligned): colour 3 to the end.
        decoder().decodeRows(new ParsableBitArray(new byte[] {(byte) 0x9A, 0x00, 0x03}), true, new Rect(0, 0, 4, 4), pixels);
        // With width 4, row 0 covers indices 0-3 and row 2 covers 8-11, while rows 1 and 3 stay
        // zero.
        assertArrayEquals(new int[] {A, A, B, B, 0, 0, 0, 0, C, C, C, C, 0, 0, 0, 0}, pixels);

        int[] odd = new int[8];
        // A two-nibble code gives a run of 4 (0x11 = run 4, colour 1); the odd field starts at row 1.
        decoder().decodeRows(new ParsableBitArray(new byte[] {0x11}), false, new Rect(0, 0, 4, 2), odd);
        assertArrayEquals(new int[] {0, 0, 0, 0, A, A, A, A}, odd);
    }

    @Test
    public void shortDataOrATooSmallTargetStopsDecodingWithoutOverrunning() {
        int[] pixels = new int[8];
        // The data yields only the first run of two, and the remaining pixels stay zero.
        decoder().decodeRows(new ParsableBitArray(new byte[] {(byte) 0x90}), true, new Rect(0, 0, 4, 2), pixels);
        assertArrayEquals(new int[] {A, A, 0, 0, 0, 0, 0, 0}, pixels);

        int[] small = new int[3];
        // A run of 4 cannot fit a 3-pixel target, so nothing is written at all.
        decoder().decodeRows(new ParsableBitArray(new byte[] {0x11}), true, new Rect(0, 0, 4, 2), small);
        assertArrayEquals(new int[3], small);

        // Index 5 lies past the two-entry palette, and the test expects the first entry.
        assertEquals(C, ColorIndexDecoder.colorAt(new int[] {C, A}, 5));
        // An alpha of 15 gives an opaque 0xFF alpha byte and keeps the RGB bits.
        assertEquals(0xFF123456, ColorIndexDecoder.applyAlpha(0x00123456, 15));
    }
}
