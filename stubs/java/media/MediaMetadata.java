// Stand-in for androidx.media3.common.MediaMetadata, as media.MediaItem holds it, under the name media.MediaMetadata (the stand-in engine shows no title).
package media;

public final class MediaMetadata {
    /**
     * Drops the title, which the real MediaMetadata keeps.
     */
    public MediaMetadata(Builder builder) {
    }

    public static final class Builder {
        public CharSequence title;
    }
}
