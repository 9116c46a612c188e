// Stand-in for androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView under the name surface.SurfaceRenderer: its texture, surface and the players' listeners that take the surface.
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SurfaceRenderer {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<app.engine.PlayerEventRelay> listeners = new CopyOnWriteArrayList<>();
}
