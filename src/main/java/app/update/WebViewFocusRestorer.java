package app.update;

import android.content.DialogInterface;
import android.util.Log;

import core.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dismiss listener that puts back the WebView focus flags captured when the dialog opened.
 */
public final class WebViewFocusRestorer implements DialogInterface.OnDismissListener {
    public final boolean focusable;
    public final boolean focusableInTouchMode;
    public final MainWebActivity owner;

    public WebViewFocusRestorer(MainWebActivity mainWebActivity, boolean z, boolean z2) {
        this.owner = mainWebActivity;
        this.focusable = z;
        this.focusableInTouchMode = z2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean z = this.focusable;
        boolean z2 = this.focusableInTouchMode;
        MainWebActivity mainWebActivity = this.owner;
        Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
        // Does nothing when the WebView can't be used. Any exception while restoring is logged and
        // not rethrown, so dismissal itself never fails.
        if (mainWebActivity.isWebViewUsable()) {
            Object outcome;
            try {
                mainWebActivity.getWebView().setFocusable(z);
                mainWebActivity.getWebView().setFocusableInTouchMode(z2);
                outcome = mainWebActivity.getWebView().post(new UiActionRunnable(mainWebActivity, 1));
            } catch (Throwable th) {
                outcome = ResultKt.createFailure(th);
            }
            Throwable a = Result.exceptionOrNull(outcome);
            if (a != null) {
                Log.w("WebView", "restoreWebViewFocus skipped/failed", a);
            }
        }
    }
}
