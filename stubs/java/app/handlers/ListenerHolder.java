// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher under the name app.handlers.ListenerHolder.
package app.handlers;

public final class ListenerHolder {
    public Object listener;
}
