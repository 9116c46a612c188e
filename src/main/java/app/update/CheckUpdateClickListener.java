package app.update;

import android.view.View;
import android.widget.Button;
import kotlin.jvm.internal.Intrinsics;

/**
 * Button handler that starts a forced startup-domain load and disables the button while it runs,
 * so it cannot be pressed twice.
 */
public final class CheckUpdateClickListener implements View.OnClickListener {
    public final Button button;
    public final MainWebActivity owner;

    public CheckUpdateClickListener(Button button, MainWebActivity browserController) {
        this.button = button;
        this.owner = browserController;
    }

    @Override
    public final void onClick(View v) {
        Button button = this.button;
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        MainWebActivity browserController = this.owner;
        Intrinsics.checkNotNullParameter(browserController, "this$0");
        button.setText("Проверка...");
        button.setEnabled(false);
        browserController.loadStartupDomain(true);
    }
}
