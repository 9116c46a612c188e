// Stand-in for androidx.media3.common.VideoSize under the name media.VideoDimensions.
package media;

public final class VideoDimensions {
    public final int width;
    public final int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
