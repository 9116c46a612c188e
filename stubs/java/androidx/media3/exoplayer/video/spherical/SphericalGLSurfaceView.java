// Stand-in for androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView: its texture, surface and the players' listeners that take the surface.
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import androidx.media3.exoplayer.ExoPlayerImpl;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SphericalGLSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<ExoPlayerImpl.ComponentListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
}
