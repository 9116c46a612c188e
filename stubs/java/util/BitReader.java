// Stand-in for androidx.media3.common.util.ParsableBitArray under the name util.BitReader: hands on to it.
package util;

import androidx.media3.common.util.ParsableBitArray;

public final class BitReader {
    public final ParsableBitArray bits;

    public BitReader(byte[] data) {
        this.bits = new ParsableBitArray(data);
    }

    public int bitsLeft() {
        return bits.bitsLeft();
    }

    public int readBits(int count) {
        return bits.readBits(count);
    }

    public void byteAlign() {
        bits.byteAlign();
    }
}
