/*
 * Click handler that marks its button busy and then asks the activity to resolve the startup
 * domain again, with the flag set to true.
 */
package app.update;

import android.view.View;
import android.widget.Button;
import kotlin.jvm.internal.Intrinsics;

public final class CheckUpdateClickListener implements View.OnClickListener {
    public final Button button;
    public final MainWebActivity owner;

    public CheckUpdateClickListener(Button button, MainWebActivity owner) {
        this.button = button;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.button, "$this_apply");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        this.button.setText("Проверка...");
        // The button stays disabled until other code re-enables it, so repeated taps cannot start
        // more checks from this button.
        this.button.setEnabled(false);
        this.owner.loadStartupDomain(true);
    }
}
