package app.player;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.AppDialog;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus to the dialog's chosen view when it appears, so remote-control input reaches that
 * view first.
 */
public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final AppDialog dialog;

    public DialogFocusListener(AppDialog appDialog) {
        this.dialog = appDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AppDialog appDialog = this.dialog;
        Intrinsics.checkNotNullParameter(appDialog, "$dialog");
        View view = appDialog.controller.focusView;
        if (view != null) {
            view.requestFocus();
        }
    }
}
