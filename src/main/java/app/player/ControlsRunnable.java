/*
 * Deferred work for PlayerControls run as a Runnable: type 0 ends an auto-hide of the control bar,
 * and any other type commits the seek position stored on PlayerControls.
 */
package app.player;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ControlsRunnable implements Runnable {
    public final int type;
    public final PlayerControls target;

    public ControlsRunnable(PlayerControls playerControls, int type) {
        this.type = type;
        this.target = playerControls;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        PlayerControls playerControls = this.target;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // Only a bar that is visible in BAR mode gets hidden; in any other state, or with
                // a missing or already hidden bar, only hideTask changes.
                if (playerControls.uiState == OverlayMode.BAR) {
                    View view = playerControls.controlBar;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        View view2 = playerControls.controlBar;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                        playerControls.uiState = OverlayMode.HIDDEN;
                        playerControls.cancelProgressUpdates();
                    }
                }
                // hideTask is cleared on every run, whether or not anything was hidden, so
                // PlayerControls sees no pending hide afterwards.
                playerControls.hideTask = null;
                return;
            default:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // The position is copied to a local before cancelSeekReset(true) runs, so the seek
                // uses the value read here; a null seekPosition makes the run do nothing.
                Long pending = playerControls.seekPosition;
                if (pending != null) {
                    long position = pending.longValue();
                    playerControls.cancelSeekReset(true);
                    playerControls.controller.seekTo(position);
                    // After the seek, the bar is shown and progress is redrawn for the new
                    // position.
                    playerControls.showControlBar();
                    playerControls.updateProgress();
                    return;
                }
                return;
        }
    }
}
