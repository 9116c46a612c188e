// Stand-in for androidx.media3.exoplayer.video.VideoFrameMetadataListener under the name app.video.FrameMetadataListener.
package app.video;

import androidx.media3.common.Format;

public interface FrameMetadataListener {
    void onFrameAboutToRender(long presentationTimeUs, long releaseTimeNs, Format format, android.media.MediaFormat mediaFormat);
}
