// Stand-in for androidx.media3.exoplayer.video.VideoRendererEventListener under the name videoevents.VideoEventListener (a type only).
package videoevents;

public interface VideoEventListener {
}
