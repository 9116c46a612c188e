// Stand-in for androidx.media3.ui.PlayerView: a frame holding the video surface, with a resize mode (the stand-in engine renders to no surface, so binding a player does nothing).
package androidx.media3.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import androidx.media3.exoplayer.ExoPlayerImpl;

public class PlayerView extends FrameLayout {
    public final SurfaceView surfaceView;
    public int resizeMode;

    public PlayerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayer(ExoPlayerImpl player) {
    }

    /**
     * Ignored here; Media3 shows or hides its controller.
     */
    public void setUseController(boolean useController) {
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
