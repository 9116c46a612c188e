// Stand-in for androidx.media3.exoplayer.video.VideoFrameMetadataListener under the name app.video.FrameMetadataListener.
package app.video;

public interface FrameMetadataListener {
    void onFrameAboutToRender(long presentationTimeUs, long releaseTimeNs, common.MediaRequest format, android.media.MediaFormat mediaFormat);
}
