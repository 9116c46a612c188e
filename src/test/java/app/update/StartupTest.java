/*
 * Robolectric tests of how the app picks and keeps a live site at startup and after failures. Each
 * test takes the StandInServer from Shell before launching a face, then makes hosts fail with
 * respond. It reads the outcome from the URL the WebView loaded, the views on screen and the
 * requests the server recorded, including the /stats hits that report events. The helpers at the
 * end do four jobs: find a stats hit by its type, collect or find on-screen texts, run
 * DomainRepository.checkSite to completion on the test thread, and build the request and error
 * objects a failed page load hands to the WebViewClient.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.Button;
import android.widget.TextView;

import builders.CoroutineBuilders;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lift.app.Shell;
import io.lift.app.tv.TvMainActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Content type of the 503 answers the tests use to take a host down.
     */
    private static final String DOWN = "text/plain";

    @Test
    public void aLiveStartUrlIsLoaded() throws Exception {
        // With no overrides the start site passes its check and is loaded. The activity then
        // trusts the host, uses the site's api host as its API base and registers all three
        // bridges on the WebView.
        StandInServer server = Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertEquals("https://site.test/", Shell.pageLoads(activity));
        assertTrue(activity.hostTrusted);
        assertEquals("https://api.site.test/", activity.apiBaseUrl);
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("AndroidApiBridge") instanceof WebAppBridge);
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("AndroidStorageBridge") instanceof StorageJsBridge);
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("AndroidUiModeBridge") instanceof UiModeBridge);
        // The probe carried the site's Basic auth.
        assertEquals("Basic bGlmdDpsaWZ0LXNpdGUtcGFzcw==", server.hits("/").get(0).header("Authorization"));
    }

    @Test
    public void onATelevisionTheTvFaceLoadsTheTvHost() throws Exception {
        StandInServer server = Shell.server();
        Context context = RuntimeEnvironment.getApplication();
        // The UI mode is set to television before launch, so Shell.launch gives the TV face. That
        // face loads the TV host but keeps the same API base as the mobile face.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertTrue(activity instanceof TvMainActivity);
        assertEquals("https://tv.site.test/", Shell.pageLoads(activity));
        // The host of the first probe shows that the availability check itself went to the TV
        // host, not only the page load.
        assertEquals("tv.site.test", server.hits("/").get(0).host);
        assertEquals("https://api.site.test/", activity.apiBaseUrl);
        assertTrue(activity.hostTrusted);
        assertTrue(shadowOf(activity.webView).getJavascriptInterface("AndroidNativePlaylist") instanceof app.player.PlaylistBridge);
    }

    @Test
    public void onlyARemoteListDomainAliveIsLoadedAndTheDeadOneReported() throws Exception {
        StandInServer server = Shell.server();
        // The start site fails on every path, which leaves only the mirror. The mirror is known
        // from the two remote lists, and each list is fetched exactly once.
        server.respond("site.test", "*", 503, DOWN, "down");
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertEquals("https://mirror.test/", Shell.pageLoads(activity));
        assertEquals(1, server.hits("/gists/lift-domains").size());
        assertEquals(1, server.hits("/lift/domains.txt").size());
        // The stats hit arrives asynchronously, hence the wait. It goes to the API host of the
        // domain that did load and names the dead start URL with the reason code its check gave.
        assertTrue(Shell.waitFor(5000, () -> !server.hits("/stats").isEmpty()));
        StandInServer.Hit stats = server.hits("/stats").get(0);
        assertEquals("api.mirror.test", stats.host);
        assertEquals("startup_domains", stats.param("hit"));
        assertEquals("partial_fail", stats.param("type"));
        assertEquals("https://site.test/", stats.param("failedUrl"));
        assertEquals("status_503", stats.param("reason"));
    }

    @Test
    public void noLiveDomainShowsTheErrorScreenAndItsRetryResolvesAgain() throws Exception {
        StandInServer server = Shell.server();
        // With both candidates down nothing is alive, so the error screen with its retry button
        // appears; the long wait covers the checks of both hosts.
        server.respond("site.test", "*", 503, DOWN, "down");
        server.respond("mirror.test", "*", 503, DOWN, "down");
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertTrue(Shell.waitFor(15000, () -> visibleTexts(activity).contains("Повторить")));
        assertTrue(visibleTexts(activity).contains("Проверьте интернет-соединение или попробуйте позже."));
        // No page was loaded, so loadedUrl has nothing to report.
        assertNull(Shell.loadedUrl(activity));

        // reset drops the 503 overrides, so the next resolution finds the start site alive again.
        server.reset();
        Button retry = (Button) find(activity.getWindow().getDecorView(), "Повторить");
        retry.performClick();
        // The checking label is set synchronously by the click, and it must be gone once the page
        // has loaded.
        assertEquals("Проверка...", retry.getText().toString());
        assertEquals("https://site.test/", Shell.pageLoads(activity));
        assertFalse(visibleTexts(activity).contains("Проверка..."));
    }

    @Test
    public void theSiteCheckWantsHttpsTheCredentialsAnExact200AndHtml() throws Exception {
        StandInServer server = Shell.server();
        List<String> start = Collections.singletonList("https://site.test/");
        // Both repositories are built with the same single start URL and differ only in the last
        // argument. The test expects the copy with the changed last argument to get status_401
        // from the site.
        DomainRepository repo = new DomainRepository(start, "g", "f", "https://lists.test/x", "lift", "lift-site-pass");
        DomainRepository wrongPassword = new DomainRepository(start, "g", "f", "https://lists.test/x", "lift", "nope");
        // Each override tests one rule. 203 and 301 fail, because only an exact 200 passes. A JSON
        // answer fails as not_html. A text/plain body that starts with a doctype after leading
        // spaces passes, so the body is looked at, not only the declared type.
        server.respond("site.test", "/created", 203, "text/html", "<html></html>");
        server.respond("site.test", "/moved", 301, "text/html", "<html></html>");
        server.respond("site.test", "/json", 200, "application/json", "{\"a\":1}");
        server.respond("site.test", "/sniffed", 200, "text/plain", "  <!DOCTYPE html><html></html>");

        // These reason strings are the same codes that stats hits carry, such as status_503 in the
        // partial-fail report.
        assertEquals("not_https", check(repo, "http://site.test/").getReason());
        assertTrue(check(repo, "https://site.test/").getAlive());
        assertEquals("status_401", check(wrongPassword, "https://site.test/").getReason());
        assertEquals("status_203", check(repo, "https://site.test/created").getReason());
        assertEquals("status_301", check(repo, "https://site.test/moved").getReason());
        assertEquals("not_html", check(repo, "https://site.test/json").getReason());
        assertTrue(check(repo, "https://site.test/sniffed").getAlive());
        // A host the StandInServer does not serve gives unknown_host, not a status code.
        assertEquals("unknown_host", check(repo, "https://nowhere.test/").getReason());
    }

    @Test
    public void aPageLoadErrorFallsBackToTheNextLiveDomain() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertEquals("https://site.test/", Shell.pageLoads(activity));
        // After a good load the start site is taken down. The WebViewClient is then handed a
        // main-frame error the way the WebView would report it, and the test expects the activity
        // to resolve again and load the mirror.
        server.respond("site.test", "*", 503, DOWN, "down");
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, mainFrame("https://site.test/"), error(-2));
        assertTrue(Shell.waitFor(15000, () -> "https://mirror.test/".equals(Shell.loadedUrl(activity))));
        // The fallback hit goes out before the switch, so the test waits for it separately from
        // the load.
        assertTrue(Shell.waitFor(5000, () -> hit(server, "fallback_url_selected") != null));
        StandInServer.Hit stats = hit(server, "fallback_url_selected");
        // Reported before the switch, to the stats of the site that failed.
        assertEquals("api.site.test", stats.host);
        assertEquals("https://site.test/", stats.param("failedUrl"));
        assertEquals("https://mirror.test/", stats.param("newUrl"));
        assertEquals("remote", stats.param("source"));
    }

    @Test
    public void apiFailuresOnEveryBaseResolveTheDomainAgain() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertEquals("https://site.test/", Shell.pageLoads(activity));
        server.respond("site.test", "*", 503, DOWN, "down");
        // A reported API failure is given while the start site is down. It starts a new resolution
        // that lands on the mirror, and its reason is carried into the recovery_url_selected hit.
        activity.markApiFailed("timeout", "https://api.site.test/v1/items");
        assertTrue(Shell.waitFor(15000, () -> "https://mirror.test/".equals(Shell.loadedUrl(activity))));
        assertTrue(Shell.waitFor(5000, () -> hit(server, "recovery_url_selected") != null));
        assertEquals("timeout", hit(server, "recovery_url_selected").param("reason"));
        // recovering is expected to be false again once the switch is done.
        assertFalse(activity.recovering);
    }

    @Test
    public void statsHitsReachTheStandInWithTheirParameters() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        Shell.pageLoads(activity);
        // The caller's parameters. platform also names a value the app collects on its own, which
        // lets the test see which one wins.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("versionCode", "7");
        params.put("platform", "override");
        // The event goes to the current API base. appVersionCode and sdk are not passed by the
        // caller, so they come from the values the app adds itself.
        activity.reportEvent("apk_update", "in_app_download_started", params);
        assertTrue(Shell.waitFor(5000, () -> hit(server, "in_app_download_started") != null));
        StandInServer.Hit stats = hit(server, "in_app_download_started");
        assertEquals("api.site.test", stats.host);
        assertEquals("apk_update", stats.param("hit"));
        assertEquals("7", stats.param("versionCode"));
        // A caller's value replaces a collected one of the same name.
        assertEquals("override", stats.param("platform"));
        assertEquals("1", stats.param("appVersionCode"));
        assertEquals("35", stats.param("sdk"));
    }

    private static DomainRepository.SiteAliveCheckResult check(DomainRepository repo, String url) {
        // checkSite is a suspending function, so runBlocking with an empty context calls the
        // lambda, and the lambda passes its continuation on to checkSite. The untyped result is
        // then cast back to the check result.
        return (DomainRepository.SiteAliveCheckResult) CoroutineBuilders.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repo.checkSite(url, (kotlin.coroutines.Continuation) continuation));
    }

    /**
     * Returns the first /stats hit in the server's list whose type parameter equals type, or null
     * if none has arrived yet. That null is why callers poll it inside waitFor.
     */
    static StandInServer.Hit hit(StandInServer server, String type) {
        for (StandInServer.Hit hit : server.hits("/stats")) {
            if (type.equals(hit.param("type"))) return hit;
        }
        return null;
    }

    /**
     * Texts of all shown TextViews under the decor view, in depth-first order; Buttons count too,
     * as Button extends TextView.
     */
    static List<String> visibleTexts(android.app.Activity activity) {
        List<String> texts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also looks at the ancestors, and returning here skips the whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Unlike collect, this ignores visibility. It returns the first TextView in depth-first order
     * whose text equals text, or null. contentEquals compares against the CharSequence without
     * converting it.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A GET for the given URL marked as the main frame, which is the case in which the tests
     * expect a fallback.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * An error with the given code and a fixed description; only the code varies with the caller.
     */
    private static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
