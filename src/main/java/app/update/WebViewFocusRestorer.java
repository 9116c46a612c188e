/*
 * When a dialog is dismissed, restores the WebView's focusable and focusable-in-touch-mode flags
 * captured at construction and posts UiActionRunnable with kind 1 onto the WebView. Nothing
 * happens unless the activity reports its WebView usable.
 */
package app.update;

import android.content.DialogInterface;
import android.util.Log;

import core.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewFocusRestorer implements DialogInterface.OnDismissListener {
    public final boolean focusable;
    public final boolean focusableInTouchMode;
    public final MainWebActivity owner;

    public WebViewFocusRestorer(MainWebActivity owner, boolean focusable, boolean focusableInTouchMode) {
        this.owner = owner;
        this.focusable = focusable;
        this.focusableInTouchMode = focusableInTouchMode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        boolean focusable = this.focusable;
        boolean focusableInTouchMode = this.focusableInTouchMode;
        MainWebActivity activity = this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (activity.isWebViewUsable()) {
            Object outcome;
            try {
                activity.getWebView().setFocusable(focusable);
                activity.getWebView().setFocusableInTouchMode(focusableInTouchMode);
                // outcome holds the boolean from post, or a failure if any of the three WebView
                // calls threw.
                outcome = activity.getWebView().post(new UiActionRunnable(activity, 1));
            } catch (Throwable th) {
                outcome = ResultKt.createFailure(th);
            }
            // A failure is only logged as a warning, so an error in the WebView calls does not
            // propagate out of the dismiss listener.
            Throwable failure = Result.exceptionOrNull(outcome);
            if (failure != null) {
                Log.w("WebView", "restoreWebViewFocus skipped/failed", failure);
            }
        }
    }
}
