/*
 * Moves the PlayerControls selection to one item while a pointer hovers over it, if the item's key
 * (the Triple's first element) is enabled. Unlike a click, hovering only highlights the item and
 * never activates the control.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHoverListener implements View.OnHoverListener {
    public final int position;
    public final PlayerControls owner;
    public final Triple item;

    public ItemHoverListener(PlayerControls owner, Triple item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onHover(View view, MotionEvent event) {
        PlayerControls controls = this.owner;
        Intrinsics.checkNotNullParameter(controls, "this$0");
        Triple entry = this.item;
        Intrinsics.checkNotNullParameter(entry, "$item");
        int action = event.getActionMasked();
        // Only hover-enter and hover-move change the selection; hover-exit and other actions leave
        // it unchanged.
        if ((action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) && controls.isControlEnabled((String) entry.getFirst())) {
            controls.controlIndex = this.position;
            controls.updateControlButtons();
        }
        // Returning false leaves the hover event unconsumed, so the view's own hover handling
        // still runs.
        return false;
    }
}
