// Stand-in for androidx.media3.common.util.ParsableByteArray under the name util.ByteArrayHolder: a scratch byte array of the given length.
package util;

public final class ByteArrayHolder {
    public final byte[] data;

    public ByteArrayHolder(int limit) {
        this.data = new byte[limit];
    }
}
