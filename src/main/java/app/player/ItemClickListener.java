package app.player;

import android.view.View;

import core.ValuePair;
import support.Checks;

/**
 * Focuses and activates the control at `position` on click, but only while that control is
 * enabled.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final PlayerControls owner;
    public final ValuePair item;

    public ItemClickListener(PlayerControls owner, ValuePair item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlayerControls controls = this.owner;
        Checks.requireParam(controls, "this$0");
        ValuePair entry = this.item;
        Checks.requireParam(entry, "$item");
        if (controls.isControlEnabled((String) entry.first)) {
            controls.controlIndex = this.position;
            controls.updateControlButtons();
            controls.activateControl();
        }
    }
}
