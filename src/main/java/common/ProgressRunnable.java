package common;

import app.player.OverlayMode;
import app.player.PlayerControls;

/**
 * The control bar's ticker: while it is the posted task and the bar shows, refreshes the times,
 * bars and play/pause button once a second.
 */
public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final PlayerControls controls;

    public ProgressRunnable(int kind, PlayerControls controls) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public final void run() {
        PlayerControls controls = this.controls;
        // A replaced task or an overlay that left the bar ends the chain here, because nothing
        // else reposts this runnable.
        if (controls.progressTask != this || controls.uiState != OverlayMode.BAR) {
            return;
        }
        controls.updateProgress();
        controls.updateControlButtons();
        // One-second period; the check above is the only way the loop stops.
        controls.mainHandler.postDelayed(this, 1000L);
    }
}
