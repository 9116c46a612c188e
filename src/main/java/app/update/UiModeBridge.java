/*
 * Exposes UI-mode controls to page JavaScript. The three actions are posted to the UI thread with
 * runOnUiThread and take effect only when the activity is a MobileMainActivity; on any other
 * activity they return without doing anything. getMode just reads the activity's orientationMode
 * field directly.
 */
package app.update;

import android.webkit.JavascriptInterface;

import io.lift.app.mobile.MobileMainActivity;

public final class UiModeBridge {
    public final MainWebActivity activity;

    public UiModeBridge(MainWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void enableAuto() {
        if (!(activity instanceof MobileMainActivity)) return;
        activity.runOnUiThread(new UiActionRunnable(activity, 5));
    }

    @JavascriptInterface
    public String getMode() {
        return activity.orientationMode;
    }

    @JavascriptInterface
    public void resetDefault() {
        if (!(activity instanceof MobileMainActivity)) return;
        activity.runOnUiThread(new UiActionRunnable(activity, 4));
    }

    @JavascriptInterface
    public void setMode(String mode) {
        if (!(activity instanceof MobileMainActivity)) return;
        activity.runOnUiThread(new BridgeCallbackRunnable(1, activity, mode));
    }
}
