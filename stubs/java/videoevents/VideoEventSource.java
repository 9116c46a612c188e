// Stand-in for a media3 video pipeline object under the name videoevents.VideoEventSource: its size listener.
package videoevents;

public final class VideoEventSource {
    public VideoSizeListener sizeListener;
}
