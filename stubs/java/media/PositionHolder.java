// Stand-in for androidx.media3.extractor.PositionHolder under the name media.PositionHolder.
package media;

public final class PositionHolder {
    public long position;
}
