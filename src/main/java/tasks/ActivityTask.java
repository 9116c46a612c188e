package tasks;

import app.update.MainWebActivity;

/**
 * Merged activity Runnable; kind 5 (the only one used) asks the TV page to open its search, as the
 * back key asks it to go back.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        MainWebActivity activity = (MainWebActivity) this.target;
        // Does nothing when the WebView cannot be used.
        if (!activity.isWebViewUsable()) {
            return;
        }
        // The script yields "1" only when the page handler exists and returns true. Any error
        // gives "0", and the null callback discards the result.
        activity.evaluateScript("(function() {\n    try {\n        if (window.__handleAndroidSearch) {\n            return window.__handleAndroidSearch() ? \"1\" : \"0\";\n        }\n\n        return \"0\";\n    } catch (e) {\n        return \"0\";\n    }\n})();", null);
    }
}
