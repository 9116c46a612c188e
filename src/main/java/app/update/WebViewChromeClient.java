/*
 * Connects WebView browser events to the activity. It logs page console output in debuggable
 * builds, routes permission requests to the UI thread and clears them on cancel, and handles HTML
 * fullscreen video. onShowCustomView saves the scroll state, moves the supplied view into the
 * fullscreen container, hides the WebView, sets the fullscreen state and keeps the screen on.
 * onHideCustomView reverses this through exitFullscreen.
 */
package app.update;

import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewChromeClient extends WebChromeClient {
    public static final int logLevel = 0;
    public final MainWebActivity activity;

    public WebViewChromeClient(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Console output is only logged for debuggable builds.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.d("WebView", consoleMessage.message() + " @" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
            // Returning true marks the message as handled; false leaves it to WebView's default
            // handling.
            return true;
        }
        return false;
    }

    @Override
    public void onHideCustomView() {
        activity.exitFullscreen(false);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The request is handed to the activity on the UI thread through RunnableDispatcher with
        // action code 14.
        activity.runOnUiThread(new tasks.RunnableDispatcher(request, 14, activity));
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // The pending request is cleared only when it is the one being cancelled, so a newer
        // pending request is kept.
        if (Intrinsics.areEqual(activity.pendingPermissionRequest, request)) {
            activity.pendingPermissionRequest = null;
        }
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // If the view is missing, the callback is still told the view is hidden so the page does
        // not stay waiting on it.
        if (view == null || callback == null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        // Only one custom view is shown at a time; a second request is dismissed at once.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The native scroll offsets are saved before the WebView is hidden. The script returns [x,
        // y, scrollHeight, innerHeight] for ViewportParser, with every missing value read as 0.
        activity.pendingScrollX = activity.getWebView().getScrollX();
        activity.pendingScrollY = activity.getWebView().getScrollY();
        String scrollScript = "(function() {\n    var doc = document.documentElement || {};\n    var body = document.body || {};\n    var x = window.pageXOffset || doc.scrollLeft || body.scrollLeft || 0;\n    var y = window.pageYOffset || doc.scrollTop || body.scrollTop || 0;\n\n    var scrollHeight = Math.max(\n        body.scrollHeight || 0,\n        doc.scrollHeight || 0,\n        body.offsetHeight || 0,\n        doc.offsetHeight || 0,\n        body.clientHeight || 0,\n        doc.clientHeight || 0\n    );\n\n    var innerHeight = window.innerHeight || 0;\n    return [x, y, scrollHeight, innerHeight];\n})();";
        activity.evaluateScript(scrollScript, new ViewportParser(activity, 0));
        activity.customView = view;
        activity.customViewCallback = callback;
        // Any earlier child is removed so that the container holds only the new view, filling it
        // in both directions.
        activity.getFullscreenContainer().removeAllViews();
        activity.getFullscreenContainer().addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.getFullscreenContainer().bringToFront();
        activity.getFullscreenContainer().setVisibility(View.VISIBLE);
        activity.getWebView().setVisibility(View.INVISIBLE);
        activity.fullscreen = true;
        activity.applyOrientation();
        activity.applyWindowInsets();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (activity.webView != null && activity.isWebViewUsable()) {
            // A failure to set keep-screen-on on either view is caught and dropped so that
            // entering fullscreen still completes; the window flag set above applies regardless.
            try {
                activity.getWebView().setKeepScreenOn(true);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        if (activity.fullscreenContainer != null) {
            try {
                activity.getFullscreenContainer().setKeepScreenOn(true);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        // The last step is posted to the container's message queue, so it runs after this call
        // returns and the new view is attached.
        activity.getFullscreenContainer().post(new tasks.RunnableDispatcher(activity, 13, this));
    }
}
