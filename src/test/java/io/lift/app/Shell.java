package io.lift.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.update.MainWebActivity;
import standin.StandInServer;

/** Test helper: the stand-in server, the launched faces and the main looper. */
public final class Shell {
    /**
     * Static helpers only, so there are no instances.
     */
    private Shell() {
    }

    /** The stand-in server with no replies, stored bodies or hits from earlier tests. */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.get();
        server.reset();
        return server;
    }

    /** Starts LauncherActivity and the activity it starts, as the system would. */
    public static Activity launch() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Robolectric only records the started intent, and follow builds the activity it names.
        return follow(shadowOf(launcher).getNextStartedActivity());
    }

    /** Creates and resumes the activity an intent names. */
    public static Activity follow(Intent intent) throws Exception {
        // Throws ClassNotFoundException if the named class is absent, and ClassCastException if it
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, its clock following real time, until done is true (false after ms). */
    public static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms so other threads can work, then moves the looper clock by the
        // same 10 ms. done is checked first, so a condition that is already true returns at once.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }

    /** Runs the main looper for ms of real and looper time. */
    public static void run(long ms) throws InterruptedException {
        // done is never true, so this always runs the full ms and ignores the false result.
        waitFor(ms, () -> false);
    }

    /** The URL the face's WebView loaded last, or null. */
    public static String loadedUrl(MainWebActivity activity) {
        return activity.webView == null ? null : shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Waits for the face to load a page, then tells its WebViewClient the page loaded. */
    public static String pageLoads(MainWebActivity activity) throws InterruptedException {
        // The wait's result is ignored. If nothing loaded within 15 s, null is returned and the
        // client is not called.
        waitFor(15000, () -> loadedUrl(activity) != null);
        String url = loadedUrl(activity);
        if (url != null) {
            android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
            // Robolectric's WebView does not call its client by itself, so both callbacks are made
            // by hand, started before finished.
            client.onPageStarted(activity.webView, url, null);
            client.onPageFinished(activity.webView, url);
        }
        return url;
    }
}
