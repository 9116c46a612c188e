package app.update;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import dialogs.CompatDialog;
import app.ui.ViewAction;
import kotlin.jvm.internal.Intrinsics;

/**
 * Prepares the dialog window when it appears so it can take key focus while the WebView behind it
 * cannot.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final CompatDialog dialog;
    public final TextView messageView;
    public final MainWebActivity owner;

    public DialogShowListener(CompatDialog compatDialog, TextView textView, MainWebActivity browserController) {
        this.dialog = compatDialog;
        this.messageView = textView;
        this.owner = browserController;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        CompatDialog compatDialog = this.dialog;
        Intrinsics.checkNotNullParameter(compatDialog, "$dialog");
        MainWebActivity browserController = this.owner;
        Intrinsics.checkNotNullParameter(browserController, "this$0");
        // The WebView is locked first so it does not keep focus underneath the dialog.
        MainWebActivity.lockWebViewFocus(browserController);
        Window window = compatDialog.getWindow();
        if (window != null) {
            // Transparent background lets the dialog's own layout draw its frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window3 = compatDialog.getWindow();
        if (window3 != null) {
            // Clears FLAG_NOT_FOCUSABLE so the dialog can receive focus and key events.
            window3.clearFlags(8);
        }
        Window window4 = compatDialog.getWindow();
        View decorView = window4 != null ? window4.getDecorView() : null;
        ViewGroup viewGroup = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (viewGroup != null) {
            // 262144 is FOCUS_AFTER_DESCENDANTS: children get focus ahead of the decor view.
            viewGroup.setDescendantFocusability(262144);
        }
        final TextView messageView = this.messageView;
        // Posted so it runs after layout, once the views can actually take focus.
        messageView.post(new ViewAction(4, messageView));
    }
}
