/*
 * Handles a click on one item in a PlayerControls list. When the item's key (the Triple's first
 * element) is enabled, it moves the selection to this item's position, redraws the buttons and
 * then activates that control.
 */
package app.player;

import android.view.View;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final PlayerControls owner;
    public final Triple item;

    public ItemClickListener(PlayerControls owner, Triple item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlayerControls controls = this.owner;
        Intrinsics.checkNotNullParameter(controls, "this$0");
        Triple entry = this.item;
        Intrinsics.checkNotNullParameter(entry, "$item");
        // A click on a disabled item does nothing, and the current selection stays as it was.
        if (controls.isControlEnabled((String) entry.getFirst())) {
            controls.controlIndex = this.position;
            controls.updateControlButtons();
            controls.activateControl();
        }
    }
}
