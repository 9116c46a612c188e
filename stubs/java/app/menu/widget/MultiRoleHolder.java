// Stand-in for androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher (R8-merged) under the name app.menu.widget.MultiRoleHolder: target is its listener.
package app.menu.widget;

public final class MultiRoleHolder {
    public Object target;
}
