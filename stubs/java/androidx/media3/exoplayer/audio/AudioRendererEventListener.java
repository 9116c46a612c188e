// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener (a type only) and its EventDispatcher.
package androidx.media3.exoplayer.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public AudioRendererEventListener listener;
    }
}
