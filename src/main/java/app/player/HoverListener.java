/*
 * Mirrors ClickListener's list selection for PlayerControls without acting on it. When the pointer
 * enters or moves over a row, it writes that row's index into the field of the list chosen by type
 * and calls that list's refresh. None of applyValueSelection, selectEpisode or activateOption is
 * called here, so hovering only moves the highlight and a click is still needed to choose.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves keyboard-style selection to the row under the pointer; type selects the list, index is the
 * row index.
 */
public final class HoverListener implements View.OnHoverListener {
    public final int type;
    public final PlayerControls target;
    public final int index;

    /**
     * Argument order is target, index, type, not ClickListener's index, type, target.
     */
    public HoverListener(PlayerControls playerControls, int index, int type) {
        this.type = type;
        this.target = playerControls;
        this.index = index;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        int type = this.type;
        int index = this.index;
        PlayerControls playerControls = this.target;
        switch (type) {
            // Type 0 is the value list, 1 and 2 both the episode list, and the default branch the
            // options list for type 3 and any other value.
            case 0:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                int actionMasked = motionEvent.getActionMasked();
                // HOVER_EXIT and all other actions are ignored, so the selection stays on the last
                // hovered row after the pointer leaves.
                if (actionMasked == MotionEvent.ACTION_HOVER_MOVE || actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
                    playerControls.valueListIndex = index;
                    playerControls.refreshValueSelection();
                }
                // Every branch returns false, so the event is not consumed and the view's own
                // hover handling still runs.
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 == MotionEvent.ACTION_HOVER_MOVE || actionMasked2 == MotionEvent.ACTION_HOVER_ENTER) {
                    playerControls.episodeIndex = index;
                    playerControls.refreshEpisodeSelection();
                }
                return false;
            case 2:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                int actionMasked3 = motionEvent.getActionMasked();
                if (actionMasked3 == MotionEvent.ACTION_HOVER_MOVE || actionMasked3 == MotionEvent.ACTION_HOVER_ENTER) {
                    playerControls.episodeIndex = index;
                    playerControls.refreshEpisodeSelection();
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                int actionMasked4 = motionEvent.getActionMasked();
                if (actionMasked4 == MotionEvent.ACTION_HOVER_MOVE || actionMasked4 == MotionEvent.ACTION_HOVER_ENTER) {
                    playerControls.optionsIndex = index;
                    playerControls.refreshOptionSelection();
                }
                return false;
        }
    }
}
