/*
 * Dismiss callback that clears the activity's currentDialog only when the dismissed dialog is
 * still the one recorded there, so dismissing an older dialog leaves a newer dialog's reference in
 * place.
 */
package app.player;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final TvPlayerActivity activity;
    public final AlertDialog dialog;
    public DialogDismissListener(TvPlayerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TvPlayerActivity target = this.activity;
        Intrinsics.checkNotNullParameter(target, "this$0");
        AlertDialog testDialog = this.dialog;
        Intrinsics.checkNotNullParameter(testDialog, "$dialog");
        // Identity comparison, not equals, decides whether the recorded dialog is this one.
        if (target.currentDialog == testDialog) target.currentDialog = null;
    }
}
