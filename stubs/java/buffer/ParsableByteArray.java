// Stand-in for androidx.media3.common.util.ParsableByteArray, whose fields the files read and write directly, under the name buffer.ParsableByteArray: big-endian reads over a byte array.
package buffer;

import java.util.Arrays;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /**
     * No bounds check here, where Media3 throws when the position leaves 0 to limit, also through
     * skipBytes.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    private int next() {
        return data[position++] & 255;
    }

    public int readUnsignedInt24() {
        return next() << 16 | next() << 8 | next();
    }

    public int readInt() {
        return next() << 24 | next() << 16 | next() << 8 | next();
    }

    public int readSynchSafeInt() {
        return next() << 21 | next() << 14 | next() << 7 | next();
    }
}
