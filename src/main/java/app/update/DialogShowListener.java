/*
 * Runs when the dialog appears and prepares it to take focus. It first calls lockWebViewFocus on
 * the activity, then makes the window background transparent and lets the dialog window receive
 * focus. Finally it queues a ViewAction for the message view. The queued action runs on the UI
 * thread only after onShow returns, so it sees the window changes already made above.
 */
package app.update;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.ui.ViewAction;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextView messageView;
    public final MainWebActivity owner;

    public DialogShowListener(AlertDialog dialog, TextView messageView, MainWebActivity owner) {
        this.dialog = dialog;
        this.messageView = messageView;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AlertDialog compatDialog = this.dialog;
        Intrinsics.checkNotNullParameter(compatDialog, "$dialog");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        MainWebActivity.lockWebViewFocus(this.owner);
        // Each getWindow() result is null-checked on its own, and a null window just skips that
        // step.
        Window window = compatDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window focusWindow = compatDialog.getWindow();
        if (focusWindow != null) {
            // While FLAG_NOT_FOCUSABLE is set the window cannot take input focus, so clearing it
            // lets the dialog's views be focused.
            focusWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        Window decorWindow = compatDialog.getWindow();
        View decorView = decorWindow != null ? decorWindow.getDecorView() : null;
        ViewGroup viewGroup = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (viewGroup != null) {
            // Children get focus ahead of the decor view.
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        final TextView messageView = this.messageView;
        messageView.post(new ViewAction(4, messageView));
    }
}
