// Stand-in for a media3 video-size callback interface under the name videoevents.VideoSizeListener.
package videoevents;

import media.VideoDimensions;

public interface VideoSizeListener {
    void onVideoSizeChanged(VideoDimensions videoSize);
}
