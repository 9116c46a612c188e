/*
 * When the dialog is shown, moves input focus to the view that its controller names as the focus
 * view. When there is no such view, the show event changes nothing.
 */
package app.player;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogFocusListener(AlertDialog appDialog) {
        this.dialog = appDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog appDialog = this.dialog;
        Intrinsics.checkNotNullParameter(appDialog, "$dialog");
        // The view is looked up at show time, so whatever focus view is set at that moment gets
        // focus.
        View view = appDialog.controller.focusView;
        if (view != null) {
            view.requestFocus();
        }
    }
}
