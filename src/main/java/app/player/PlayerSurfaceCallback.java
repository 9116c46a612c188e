/*
 * Relays SurfaceHolder lifecycle events to TvPlayerActivity. Creation and size changes both reach
 * onSurfaceEvent as a named event, ignoring the format and size arguments. Destruction only zeroes
 * the activity's last known surface width and height.
 */
package app.player;

import android.view.SurfaceHolder;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final TvPlayerActivity activity;

    public PlayerSurfaceCallback(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each callback fails fast on a null holder.
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        TvPlayerActivity.onSurfaceEvent(this.activity, "surfaceCreated");
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        TvPlayerActivity.onSurfaceEvent(this.activity, "surfaceChanged");
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        TvPlayerActivity tvPlayerActivity = this.activity;
        // Destruction does not call onSurfaceEvent; only the stored size goes back to 0.
        tvPlayerActivity.lastSurfaceWidth = 0.0f;
        tvPlayerActivity.lastSurfaceHeight = 0.0f;
    }
}
