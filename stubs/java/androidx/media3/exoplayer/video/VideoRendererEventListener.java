// Stand-in for androidx.media3.exoplayer.video.VideoRendererEventListener (a type only) and its EventDispatcher, which R8 merged with a video-size holder (listener is then a videoevents.VideoEventSource).
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public Object listener;
    }
}
