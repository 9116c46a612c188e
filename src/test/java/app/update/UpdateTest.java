/*
 * Robolectric tests of the in-app update flow. They cover the automatic check scheduled after the
 * page loads, the manual check the page starts through AndroidApiBridge, and the dialog whose
 * button downloads the APK and opens the installer. Update checks read update.json from the
 * StandInServer's API host, whose answers the tests change with respond. Outcomes are read from
 * the latest dialog, the latest toast, the preferences the update code keeps and the /stats hits.
 * quietFace moves the automatic check out of the way, and openDialog shows the dialog straight
 * away for the fixed INFO.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.lift.app.Shell;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * An offer of version 1.1 whose APK URL is on the API host; openDialog shows it without any
     * check running.
     */
    private static final UpdateInfo INFO = new UpdateInfo(2, "1.1", "https://api.site.test/app/download/lift-1.1.apk", "", "https://api.site.test/");

    @Test
    public void theScheduledCheckAfterThePageLoadsOffersTheUpdateOncePerDay() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        Shell.pageLoads(activity);
        // The check runs after the page has loaded and makes network requests, hence the long
        // wait.
        assertTrue(Shell.waitFor(20000, UpdateTest::dialogShowing));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(StartupTest.find(dialog.getWindow().getDecorView(), "Доступна новая версия 1.1\n\nИсправления"));
        // The time of the automatic check and the offered version code are both stored.
        assertTrue(activity.updateManager.prefs.getLong("last_auto_check", 0L) > 0L);
        assertEquals(2L, activity.getSharedPreferences("update_offer_prefs", 0).getLong("offered_version_code", 0L));
        assertTrue(Shell.waitFor(5000, () -> StartupTest.hit(server, "available") != null));
        StandInServer.Hit available = StartupTest.hit(server, "available");
        assertEquals("2", available.param("versionCode"));
        // sourceBaseUrl names the API base the update info came from.
        assertEquals("https://api.site.test/", available.param("sourceBaseUrl"));
        // The update.json request was signed and carried the site's Basic auth.
        StandInServer.Hit config = server.hits("/app/update.json").get(0);
        // Only the presence of the signature is checked here; WebAppBridgeTest checks its value.
        assertNotNull(config.param("_ap_sig"));
        assertEquals("Basic bGlmdDpsaWZ0LXNpdGUtcGFzcw==", config.header("Authorization"));
        // While the dialog shows the WebView gives up focus; dismissing gives it back.
        assertFalse(activity.webView.isFocusable());
        dialog.dismiss();
        // Shell.run lets the dismiss handling give focus back before it is checked.
        Shell.run(50);
        assertTrue(activity.webView.isFocusable());

        // The next automatic check the same day reports the update but offers nothing.
        new UiActionRunnable(activity, 0).run();
        assertTrue(Shell.waitFor(20000, () -> StartupTest.hit(server, "auto_prompt_skipped") != null));
        // The latest dialog is still the dismissed one, so no second dialog was created.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(activity.updateCheckRunning);
    }

    @Test
    public void theManualCheckFromThePageOffersTheUpdateOrSaysWhyNot() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = quietFace();
        WebAppBridge bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidApiBridge");

        // With the default update.json a newer version exists, so the manual check shows the
        // dialog and reports manual_available.
        bridge.checkForUpdates();
        assertTrue(Shell.waitFor(20000, UpdateTest::dialogShowing));
        assertTrue(Shell.waitFor(5000, () -> StartupTest.hit(server, "manual_available") != null));
        ShadowDialog.getLatestDialog().dismiss();

        // Version code 1 is not newer than the app's own, which WebAppBridgeTest reads as 1. So
        // the check ends with the no-updates toast.
        server.respond("api.site.test", "/app/update.json", 200, "application/json", "{\"versionCode\": 1, \"apkUrl\": \"a.apk\"}");
        bridge.checkForUpdates();
        assertTrue(Shell.waitFor(20000, () -> "Обновлений нет".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Shell.waitFor(5000, () -> StartupTest.hit(server, "manual_not_needed") != null));

        // A 500 answer leaves no usable update info, and the failure hit gives
        // no_valid_update_source as its description.
        server.respond("api.site.test", "/app/update.json", 500, "text/plain", "error");
        bridge.checkForUpdates();
        assertTrue(Shell.waitFor(20000, () -> "Не удалось проверить обновления".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Shell.waitFor(5000, () -> StartupTest.hit(server, "manual_check_failed") != null));
        assertEquals("no_valid_update_source", StartupTest.hit(server, "manual_check_failed").param("description"));
    }

    @Test
    public void theDownloadButtonShowsProgressAndOpensTheInstallerThroughTheFileProvider() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = quietFace();
        // With the install permission granted, the click starts the download at once.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        Button button = openDialog(activity);
        // The watcher is attached before the click so it records every label the button passes
        // through. The list is printed if the check fails.
        List<String> seen = texts(button);
        button.performClick();
        assertTrue(Shell.waitFor(20000, () -> "Установить".contentEquals(button.getText())));
        // Both the first and the last progress labels appear, so progress is shown from start to
        // finish.
        assertTrue(seen.toString(), seen.contains("0%") && seen.contains("100%"));
        assertNotNull(StartupTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Обновление скачано. Откройте установщик для продолжения."));

        // The file is saved in the app's external downloads directory under a name built from the
        // version name. The StandInServer's APK is 3000 bytes long.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lift-update-1.1.apk");
        assertEquals(3000L, apk.length());
        // The download carries its own Basic auth, which differs from the one on the site probe.
        assertEquals("Basic bGlmdC1kbDpsaWZ0LWRsLXBhc3M=", server.hits("/lift-1.1.apk").get(0).header("Authorization"));
        // The installer gets a content URI from the FileProvider rather than a file path, together
        // with read permission for that URI.
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://io.lifte.app.fileprovider/downloads/lift-update-1.1.apk", installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(Shell.waitFor(5000, () -> StartupTest.hit(server, "in_app_download_started") != null));
        // source is the second argument openDialog passed to showUpdateDialog.
        assertEquals("test", StartupTest.hit(server, "in_app_download_started").param("source"));
    }

    @Test
    public void withoutTheInstallPermissionTheButtonOpensItsSettings() throws Exception {
        Shell.server();
        MainWebActivity activity = quietFace();
        // Without the permission, the click shows a toast and opens this app's unknown-sources
        // settings. The button stays enabled so the user can try again.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        Button button = openDialog(activity);
        button.performClick();
        assertEquals("Разрешите установку приложений из этого источника", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:io.lifte.app", settings.getData().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aFailedDownloadOffersARetryAndSaysWhy() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = quietFace();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A 500 on the APK URL fails the download. Its reason code download_http_500 appears under
        // the dialog message, and the button becomes an enabled retry.
        server.respond("api.site.test", "/app/download/lift-1.1.apk", 500, "text/plain", "error");
        Button button = openDialog(activity);
        button.performClick();
        assertTrue(Shell.waitFor(20000, () -> "Повторить".contentEquals(button.getText())));
        assertTrue(button.isEnabled());
        assertNotNull(StartupTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Не удалось скачать обновление внутри приложения.\n\ndownload_http_500"));
        assertEquals("Не удалось скачать обновление", ShadowToast.getTextOfLatestToast());
    }

    /** The mobile face with its page loaded and the automatic check hours away. */
    private static MainWebActivity quietFace() throws Exception {
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        // This is written before pageLoads because the automatic check is scheduled once the page
        // has loaded.
        activity.updateManager.prefs.edit().putLong("last_auto_check", System.currentTimeMillis()).apply();
        Shell.pageLoads(activity);
        return activity;
    }

    private static Button openDialog(MainWebActivity activity) {
        // Shows the dialog for INFO with source test and returns its update button, found by its
        // label.
        activity.showUpdateDialog(INFO, "test");
        return (Button) StartupTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Обновить");
    }

    private static boolean dialogShowing() {
        // getLatestDialog still returns a dialog after it is dismissed, so isShowing is what tells
        // whether one is on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static List<String> texts(TextView view) {
        List<String> seen = new ArrayList<>();
        // Records each text the view takes after this call, in order, including intermediate
        // labels that a final read would miss.
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { seen.add(s.toString()); }
        });
        return seen;
    }
}
