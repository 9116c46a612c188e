// Stand-in for androidx.media3.common.util.ParsableByteArray (its fields read directly) under the name buffer.ByteArrayHolder: big-endian reads over a byte array.
package buffer;

import java.util.Arrays;

public final class ByteArrayHolder {
    public byte[] buffer;
    public int position;
    public int limit;

    public ByteArrayHolder(int limit) {
        this.buffer = new byte[limit];
        this.limit = limit;
    }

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
        if (capacity > buffer.length) {
            buffer = Arrays.copyOf(buffer, capacity);
        }
    }

    private int next() {
        return buffer[position++] & 255;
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
