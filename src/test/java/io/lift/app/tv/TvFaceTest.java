/*
 * Drives TvMainActivity under Robolectric to check four things: how remote keys become page script
 * calls, how a fullscreen custom view from its WebChromeClient is shown and left, how the page's
 * microphone request goes through the runtime permission prompt, and how the page's JavaScript
 * playlist bridge starts TvPlayerActivity. Each test builds the face with start(), which launches
 * it from LauncherActivity in television UI mode, lets the page load and advances the main looper
 * clock by 2000 ms. Input then goes in through press, fromPage, userAnswers or the chrome client.
 * Results are read from the ShadowWebView's last evaluated script and callback, the activity's
 * started intents, or the server's recorded hits.
 */
package io.lift.app.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.player.PlaylistBridge;
import io.lift.app.LauncherActivity;
import io.lift.app.Shell;
import standin.StandInServer;

/** The TV face: remote keys, fullscreen video, the page's microphone and the native player. */
@RunWith(RobolectricTestRunner.class)
public class TvFaceTest {
    /**
     * Both scripts are checked with contains, so the face may wrap these calls in more script.
     */
    private static final String SEARCH = "window.__handleAndroidSearch()";
    private static final String BACK = "window.__handleAndroidBack()";

    @Test
    public void theSearchKeyAsksThePageToOpenItsSearch() throws Exception {
        TvMainActivity tv = start().get();
        // press sends both the down and the up event and then drains the looper, so a key handled
        // on either edge or through a posted task has already run.
        press(tv, KeyEvent.KEYCODE_SEARCH);
        assertTrue(web(tv).getLastEvaluatedJavascript().contains(SEARCH));
    }

    @Test
    public void searchRequestsWithinTheDebounceWindowAreDropped() throws Exception {
        TvMainActivity tv = start().get();
        press(tv, KeyEvent.KEYCODE_SEARCH);
        // Evaluating "mark" right after the first search makes any later forwarded search replace
        // it as the last script, so still seeing "mark" proves nothing was sent.
        tv.webView.evaluateJavascript("mark", null);
        // Only 1000 ms pass, so both the second key press and onSearchRequested fall inside the
        // window opened by the first search.
        idle(1000);
        press(tv, KeyEvent.KEYCODE_SEARCH);
        tv.onSearchRequested();
        idle(0);
        assertEquals("mark", web(tv).getLastEvaluatedJavascript());
        // This brings the gap to 1800 ms since the first search, and the request goes through. So
        // the window is longer than 1000 ms and at most 1800 ms, and the two dropped requests at
        // 1000 ms did not restart it; had they, only 800 ms would have passed.
        idle(800);
        tv.onSearchRequested();
        idle(0);
        assertTrue(web(tv).getLastEvaluatedJavascript().contains(SEARCH));
    }

    @Test
    public void backGoesToThePageWhichHandlesIt() throws Exception {
        TvMainActivity tv = start().get();
        press(tv, KeyEvent.KEYCODE_BACK);
        assertTrue(web(tv).getLastEvaluatedJavascript().contains(BACK));
        // The page answers with the JSON string "1", which the face takes as handled, so the task
        // stays in front.
        web(tv).getLastEvaluatedJavascriptCallback().onReceiveValue("\"1\"");
        assertFalse(shadowOf(tv).isTaskMovedToBack());
        // The assist keys are swallowed.
        assertTrue(tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 219)));
        assertTrue(tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 231)));
    }

    @Test
    public void backThePageDoesNotHandleSendsTheAppToTheBackOneRequestAtATime() throws Exception {
        TvMainActivity tv = start().get();
        press(tv, KeyEvent.KEYCODE_BACK);
        // The first query's callback is kept now, because the evaluateJavascript("mark") below
        // replaces the last recorded callback.
        android.webkit.ValueCallback<String> answer = web(tv).getLastEvaluatedJavascriptCallback();
        tv.webView.evaluateJavascript("mark", null);
        // While the page has not answered, another back asks nothing.
        press(tv, KeyEvent.KEYCODE_BACK);
        // onBackPressed goes through the same pending check as the key.
        tv.onBackPressed();
        idle(0);
        // Still "mark": neither the second key nor onBackPressed evaluated the back script while
        // the first answer was pending.
        assertEquals("mark", web(tv).getLastEvaluatedJavascript());
        // "0" means the page did not handle back, so the face moves its task to the back and
        // clears the pending query.
        answer.onReceiveValue("\"0\"");
        assertTrue(shadowOf(tv).isTaskMovedToBack());
        // A page without a handler (its script gives null) is not handling back either.
        tv.onBackPressed();
        idle(0);
        assertTrue(web(tv).getLastEvaluatedJavascript().contains(BACK));
        web(tv).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue(shadowOf(tv).isTaskMovedToBack());
    }

    @Test
    public void videoGoesFullscreenAndBackToTheSameScroll() throws Exception {
        TvMainActivity tv = start().get();
        WebChromeClient chrome = web(tv).getWebChromeClient();
        View video = new View(tv);
        Hidden callback = new Hidden();
        // Showing the view makes the face ask the page for its scroll state; the reply below
        // completes the switch to fullscreen.
        chrome.onShowCustomView(video, callback);
        // The restore script at the end works back from this reply: 600 / (2000 - 800) = 0.5, so
        // the face keeps a fraction of the scrollable range, not an absolute offset.
        web(tv).getLastEvaluatedJavascriptCallback().onReceiveValue("[0,600,2000,800]");
        assertSame(video, tv.getFullscreenContainer().getChildAt(0));
        assertEquals(View.VISIBLE, tv.getFullscreenContainer().getVisibility());
        assertEquals(View.INVISIBLE, tv.webView.getVisibility());
        // The screen is kept on while the video is shown.
        assertTrue((tv.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, tv.webView.getVisibility());
        assertEquals(View.GONE, tv.getFullscreenContainer().getVisibility());
        assertEquals(0, tv.getFullscreenContainer().getChildCount());
        // The restore multiplies the saved 0.5 by the page's current scrollable range, floored at
        // 1. The page thus returns to the same relative place even if its height changed during
        // fullscreen.
        assertEquals("window.scrollTo(0, Math.round(0.5 * Math.max(1, document.documentElement.scrollHeight - window.innerHeight)));", web(tv).getLastEvaluatedJavascript());
        // When the chrome client itself hides the view, the callback is not invoked, so the page
        // is not told twice.
        assertEquals(0, callback.calls);
    }

    @Test
    public void aSecondVideoIsRefusedAnUnreadableScrollFallsBackAndBackLeavesFullscreen() throws Exception {
        TvMainActivity tv = start().get();
        WebChromeClient chrome = web(tv).getWebChromeClient();
        // This WebView scroll of 300 is what the face falls back to.
        tv.webView.scrollTo(0, 300);
        Hidden first = new Hidden();
        chrome.onShowCustomView(new View(tv), first);
        // A "null" reply gives no fraction, so the face uses the WebView's own scrollY of 300 and
        // restores it as an absolute scrollTo below.
        web(tv).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        Hidden second = new Hidden();
        // A second view while one is shown is rejected at once through its own callback, and the
        // container keeps only the first view.
        chrome.onShowCustomView(new View(tv), second);
        assertEquals(1, second.calls);
        assertEquals(1, tv.getFullscreenContainer().getChildCount());
        // Leaving fullscreen from the app tells the page.
        tv.onBackPressed();
        // The first view's callback fires exactly once when the app leaves fullscreen.
        assertEquals(1, first.calls);
        assertEquals(View.VISIBLE, tv.webView.getVisibility());
        assertEquals("window.scrollTo(0, 300);", web(tv).getLastEvaluatedJavascript());
    }

    @Test
    public void thePageGetsTheMicrophoneOnceTheUserAllowsIt() throws Exception {
        TvMainActivity tv = start().get();
        // Audio and video are both asked, but the face requests only RECORD_AUDIO and grants only
        // the audio resource.
        Page mic = new Page(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        web(tv).getWebChromeClient().onPermissionRequest(mic);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(tv).getLastRequestedPermission().requestedPermissions);
        // The page's request stays pending, neither granted nor denied, until the user answers the
        // prompt.
        assertNull(mic.granted);
        userAnswers(tv, true);
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_AUDIO_CAPTURE}, mic.granted);
        // Held now: the next request is answered at once.
        Page again = new Page(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        web(tv).getWebChromeClient().onPermissionRequest(again);
        // With the permission held, the grant happens during onPermissionRequest itself.
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_AUDIO_CAPTURE}, again.granted);
    }

    @Test
    public void theMicrophoneIsDeniedWhenTheUserRefusesThePageAsksNoAudioOrGaveUp() throws Exception {
        TvMainActivity tv = start().get();
        WebChromeClient chrome = web(tv).getWebChromeClient();
        Page refused = new Page(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(refused);
        userAnswers(tv, false);
        assertTrue(refused.denied);

        // A request without audio capture is denied during the call, without waiting for any
        // prompt.
        Page camera = new Page(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(camera);
        assertTrue(camera.denied);

        Page cancelled = new Page(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(cancelled);
        // Cancelling drops the pending request, so the user's later allow reaches neither grant
        // nor deny.
        chrome.onPermissionRequestCanceled(cancelled);
        userAnswers(tv, true);
        assertNull(cancelled.granted);
        assertFalse(cancelled.denied);
    }

    @Test
    public void thePagesPlaylistOpensThePlayerAndReportsInit() throws Exception {
        StandInServer server = Shell.server();
        TvMainActivity tv = start().get();
        // fromPage makes the bridge call on another thread, as a JavaScript interface call
        // arrives, then runs what it posted to the main looper.
        fromPage(tv, () -> bridge(tv).onPlaylistId("101"));
        Intent player = shadowOf(tv).getNextStartedActivity();
        assertEquals(TvPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The page's string id "101" arrives as the int extra 101.
        assertEquals(101, player.getIntExtra("playlist_id", 0));
        assertEquals("https://api.site.test/", player.getStringExtra("api_base_url"));
        // onPlaylistId carries no season or episode, so those extras are absent rather than zero.
        assertFalse(player.hasExtra("start_season"));
        assertFalse(player.hasExtra("start_episode"));
        // The init stats hit is sent asynchronously; waitFor polls for it for up to 5000 ms.
        assertTrue(Shell.waitFor(5000, () -> init(server) != null));
        assertEquals("api.site.test", init(server).host);
        assertEquals("101", init(server).param("playlist_id"));
        // The player opened from it loads that playlist from the API.
        Shell.follow(player);
        // The player's load of /playlist/101 is also asynchronous, so it is polled for.
        assertTrue(Shell.waitFor(5000, () -> !server.hits("/playlist/101").isEmpty()));
        assertEquals("api.site.test", server.hits("/playlist/101").get(0).host);
    }

    @Test
    public void aSeriesOpensAtItsEpisodeOnlyOnceUntilTheFaceIsBackAndBadPicksAreDropped() throws Exception {
        ActivityController<TvMainActivity> face = start();
        TvMainActivity tv = face.get();
        // season arrives as an int extra and episode as a string extra, as the JSON gives them.
        fromPage(tv, () -> bridge(tv).onPlaylist("{\"playlistId\":202,\"season\":2,\"episode\":\"3\"}"));
        Intent player = shadowOf(tv).getNextStartedActivity();
        assertEquals(202, player.getIntExtra("playlist_id", 0));
        assertEquals(2, player.getIntExtra("start_season", 0));
        assertEquals("3", player.getStringExtra("start_episode"));
        // A second pick before the face is back opens nothing.
        fromPage(tv, () -> bridge(tv).onPlaylistId("101"));
        // After one launch, further picks are ignored until the face resumes.
        assertNull(shadowOf(tv).getNextStartedActivity());

        // Pausing and resuming the face allows one launch again.
        face.pause().resume();
        // A non-numeric id, a JSON object without playlistId and unparseable text are each dropped
        // without starting anything.
        fromPage(tv, () -> bridge(tv).onPlaylistId("abc"));
        fromPage(tv, () -> bridge(tv).onPlaylist("{\"season\":1}"));
        fromPage(tv, () -> bridge(tv).onPlaylist("not json"));
        assertNull(shadowOf(tv).getNextStartedActivity());
        // A season of 0 and a blank episode are left to the player.
        fromPage(tv, () -> bridge(tv).onPlaylist("{\"playlistId\":202,\"season\":0,\"episode\":\" \"}"));
        player = shadowOf(tv).getNextStartedActivity();
        assertEquals(202, player.getIntExtra("playlist_id", 0));
        // The season 0 and the episode " " (whitespace only) are omitted from the intent instead
        // of being passed on.
        assertFalse(player.hasExtra("start_season"));
        assertFalse(player.hasExtra("start_episode"));
    }

    /** The TV face started through the launcher on a television, its page loaded. */
    private static ActivityController<TvMainActivity> start() throws Exception {
        Shell.server();
        Context context = RuntimeEnvironment.getApplication();
        // The face is built from the launcher's next started intent, so it gets whatever extras
        // the launcher sets in television mode.
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ActivityController<TvMainActivity> face = Robolectric.buildActivity(TvMainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        Shell.pageLoads(face.get());
        // The device has been up longer than the search debounce window.
        idle(2000);
        return face;
    }

    /**
     * Returns the first /stats hit whose hit parameter is "init", or null while none has arrived,
     * which is what the waitFor above polls.
     */
    private static StandInServer.Hit init(StandInServer server) {
        for (StandInServer.Hit hit : server.hits("/stats")) {
            if ("init".equals(hit.param("hit"))) return hit;
        }
        return null;
    }

    private static ShadowWebView web(TvMainActivity tv) {
        return shadowOf(tv.webView);
    }

    private static PlaylistBridge bridge(TvMainActivity tv) {
        // The bridge object is fetched by the name the face registers it under on the WebView.
        return (PlaylistBridge) web(tv).getJavascriptInterface("AndroidNativePlaylist");
    }

    /** The user answers the system's RECORD_AUDIO prompt, which returns its result to the face. */
    private static void userAnswers(TvMainActivity tv, boolean allow) {
        // Robolectric records the permission request as an activity started for result; its intent
        // carries the requested names.
        Intent prompt = shadowOf(tv).getNextStartedActivityForResult().intent;
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Only an allow grants the names in the shadow application, so a later permission check
        // sees them as held.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The result holds one int, which matches the single RECORD_AUDIO name these tests
        // request.
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivering the result to the face is what triggers its permission callback and so the
        // page's grant or deny.
        shadowOf(tv).receiveResult(prompt, Activity.RESULT_OK, result);
    }

    /** A key pressed and released on the remote. */
    private static void press(TvMainActivity tv, int keyCode) {
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(0);
    }

    /** A call from the page, which comes on a WebView thread, then the main looper runs. */
    private static void fromPage(TvMainActivity tv, Runnable call) throws InterruptedException {
        // join ensures the call has finished before the main looper is drained, so work it posted
        // is run by idle(0).
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor advances the looper's clock by ms and runs tasks that fall due; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts onCustomViewHidden calls, so tests can tell when the face told the page its view was
     * hidden.
     */
    private static final class Hidden implements WebChromeClient.CustomViewCallback {
        int calls;

        @Override
        public void onCustomViewHidden() {
            calls++;
        }
    }

    /** The page's permission request. */
    private static final class Page extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Page(String... resources) {
            this.resources = resources;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://tv.site.test/");
        }

        @Override
        public String[] getResources() {
            return resources;
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }
}
