// Stand-in for a media3 video-size callback interface under the name videoevents.VideoSizeListener.
package videoevents;

import androidx.media3.common.VideoSize;

public interface VideoSizeListener {
    void onVideoSizeChanged(VideoSize videoSize);
}
