/*
 * Exercises AppDataHolder in several roles picked by its constructor: an EBML variable-length
 * integer reader over a media3 ExtractorInput, a growable long array, a list cursor, an
 * image-support checker, a brands formatter and a long-click handler that drives a
 * BottomSheetBehavior. The input helper wraps a byte array so that reads consume its bytes in
 * order.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.media3.common.Format;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataHolderLibraryTest {
    private static ExtractorInput input(byte[] data) {
        return new DefaultExtractorInput(new ByteArrayInputStream(data)::read, 0, data.length);
    }

    @Test
    public void ebmlVarintsAreReadWithTheirLengthMarkerCleared() throws Exception {
        AppDataHolder reader = new AppDataHolder();
        // 0x41 marks a two-byte varint; clearing the marker leaves 0x01 0x02, which is 258. Then
        // 0x81 is a one-byte 1, so size counts the three bytes read.
        ExtractorInput input = input(new byte[] {0x41, 0x02, (byte) 0x81, 0x00});
        assertEquals(258L, reader.readVarLong(input));
        assertEquals(1L, reader.readVarLong(input));
        assertEquals(3, reader.size);
        // A zero first byte has no length marker within eight bits, so the read gives
        // Long.MIN_VALUE and size stays at 3.
        assertEquals(Long.MIN_VALUE, reader.readVarLong(input));
        assertEquals(3, reader.size);

        // An eight-byte size field keeps its high bits.
        ExtractorInput wide = input(new byte[] {0x01, 0x01, 0, 0, 0, 0, 0, 0x02});
        // 0x01 marks an eight-byte varint; with the marker cleared, the 1 in the second byte
        // becomes 2 to the 48th and the last byte adds 2.
        assertEquals((1L << 48) + 2, new AppDataHolder().readVarLong(wide));
    }

    @Test
    public void theLongArrayGrowsAndChecksIndicesAgainstItsSize() {
        // The starting capacity of 1 must grow to hold five values. get checks against size, not
        // capacity, and its message names both the index and the size.
        AppDataHolder values = new AppDataHolder(1);
        values.add(5);
        values.add(6);
        values.addAll(new long[] {7, 8, 9});
        assertEquals(5, values.size);
        assertEquals(9L, values.get(4));
        try {
            values.get(5);
            fail();
        } catch (IndexOutOfBoundsException e) {
            assertEquals("Invalid index 5, size is 5", e.getMessage());
        }
        AppDataHolder cursor = new AppDataHolder(new ArrayList<>(Arrays.asList("a")));
        assertTrue(cursor.hasNext());
        // Setting size to 1 makes hasNext false, so size serves as the cursor position and has now
        // passed the list's only element.
        cursor.size = 1;
        assertFalse(cursor.hasNext());
    }

    @Test
    public void imageSupportBrandsTextAndTheBottomSheetCommand() {
        AppDataHolder holder = new AppDataHolder(0, 4, null);
        // PNG and AVIF give 4 plus the 128 flag, GIF gives 1 plus 128, and a video MIME type gives
        // only 128.
        assertEquals(4 | 128, holder.getImageSupport(new Format.Builder().setSampleMimeType("image/png").build()));
        assertEquals(4 | 128, holder.getImageSupport(new Format.Builder().setSampleMimeType("image/avif").build()));
        assertEquals(1 | 128, holder.getImageSupport(new Format.Builder().setSampleMimeType("image/gif").build()));
        assertEquals(128, holder.getImageSupport(new Format.Builder().setSampleMimeType("video/mp4").build()));

        // The brand ints print as text, with the major brand first and the compatible ones as a
        // bracketed list.
        assertEquals("UnsupportedBrands{major=isom, compatible=[mp41]}", new AppDataHolder(new int[] {0x6d703431}, 0x69736f6d).toString());

        BottomSheetBehavior behavior = new BottomSheetBehavior();
        AppDataHolder expand = new AppDataHolder(3, 7, behavior);
        // The holder built with 3 consumes the long click, returning true and leaving the behavior
        // in state 3.
        assertTrue(expand.onLongClick(new View(RuntimeEnvironment.getApplication())));
        assertEquals(3, behavior.state);
    }
}
