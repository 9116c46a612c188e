/*
 * Maps a touch on the progress strip to a time: its x share of the view width times the player's
 * duration. Down and move only preview that time through the controls, lift seeks the player to
 * it, and any other action drops the preview and redraws the current progress.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import app.player.PlayerControls;
import kotlin.ranges.RangesKt;

/**
 * Touch on the control bar's progress strip: pressing and dragging shows the target time, and
 * lifting seeks there.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final PlayerControls controls;

    public TouchHandler(int kind, PlayerControls controls) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        long duration = controls.controller.player.getDuration();
        // Without a known duration or a laid-out width there is no time to map, so the event is
        // left unconsumed.
        if (duration <= 0L || view.getWidth() <= 0) {
            return false;
        }
        // For example x 150 on a 600 px strip of a 120000 ms video gives 0.25 × 120000 = 30000;
        // touches past either edge clamp to 0 or to the full duration.
        long target = (long) (RangesKt.coerceIn(event.getX() / view.getWidth(), 0.0F, 1.0F) * duration);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                controls.cancelSeekReset(false);
                controls.seekPosition = target;
                controls.showControlBar();
                return true;
            case MotionEvent.ACTION_UP:
                controls.cancelSeekReset(true);
                controls.controller.seekTo(target);
                controls.showControlBar();
                return true;
            default:
                controls.cancelSeekReset(true);
                controls.updateProgress();
                return true;
        }
    }
}
