/*
 * Robolectric tests of the AndroidApiBridge object the faces register on their WebView. They cover
 * API requests it sends for the page and resolves back into it, the signing query it builds for
 * the page's own requests, the rotation of API bases after failures, and the UI mode and TV
 * playback settings it stores. Results reach the page as evaluated script: a call to
 * window.__androidApiBridgeResolve with a JSON object, which script and answer unwrap.
 * assertSigned recomputes the SHA-256 body hash and the HMAC signature. Teardown resets
 * RequestSigner's static clock skew, so a test that sets the server time does not shift the next
 * test's timestamps.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.lift.app.LauncherActivity;
import io.lift.app.Shell;
import io.lift.app.tv.TvMainActivity;
import net.alveto.RequestSigner;
import standin.StandInServer;

/** AndroidApiBridge called as the page calls it, on the face's main thread. */
@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {
    /**
     * Prefix of every resolve script; script strips it along with the closing ");".
     */
    private static final String RESOLVE = "window.__androidApiBridgeResolve && window.__androidApiBridgeResolve(";

    @After
    public void serverClock() {
        RequestSigner.clockSkewMillis = 0L;
    }

    @Test
    public void anApiRequestIsSignedSentToTheApiBaseAndItsAnswerResolvedInThePage() throws Exception {
        StandInServer server = Shell.server();
        server.respond("api.site.test", "/v1/items", 201, "application/json", "{\"items\":[1]}");
        MainWebActivity activity = face();
        String body = "{\"q\":\"a b\"}";
        // The method is trimmed and upper-cased to POST, and the path keeps its query, which must
        // come through in the signature.
        bridge(activity).apiRequest("r1", " post ", "/v1/items?b=2&a=x%20y", body, "cb");
        // A null before makes answer accept the first resolve script that appears.
        JSONObject answer = answer(activity, null);
        assertEquals("r1", answer.getString("requestId"));
        assertTrue(answer.getBoolean("ok"));
        assertEquals(201, answer.getInt("status"));
        assertEquals("{\"items\":[1]}", answer.getString("body"));
        assertTrue(answer.isNull("error"));

        StandInServer.Hit hit = server.hits("/v1/items").get(0);
        assertEquals("POST", hit.method);
        assertEquals("api.site.test", hit.host);
        assertEquals(body, new String(hit.body, StandardCharsets.UTF_8));
        assertEquals("x y", hit.param("a"));
        // API requests carry no Basic auth header, unlike the site probe.
        assertEquals(null, hit.header("Authorization"));
        // The path and the query as the server received them, minus the _ap_ parameters, must be
        // what was signed.
        assertSigned("POST", hit.path + "?" + unsignedQuery(hit), body, hit::param);

        // An API error status reaches the page as it came.
        bridge(activity).apiRequest("r2", "", "missing", "", null);
        // Passing the previous script makes answer wait for a new one.
        JSONObject missing = answer(activity, shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertEquals("GET", server.hits("/missing").get(0).method);
        assertFalse(missing.getBoolean("ok"));
        // The 404 status and body are passed to the page as they came, with ok false.
        assertEquals(404, missing.getInt("status"));
        assertEquals("not found", missing.getString("body"));

        // An API base that does not answer: the page learns why.
        activity.apiBaseUrl = "https://api.nowhere.test/";
        bridge(activity).apiRequest("r3", "GET", "/v1/items", "", null);
        JSONObject failed = answer(activity, shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertEquals("r3", failed.getString("requestId"));
        assertFalse(failed.getBoolean("ok"));
        assertEquals(0, failed.getInt("status"));
        assertEquals("UnknownHostException", failed.getString("error"));
    }

    @Test
    public void anUntrustedPageOrABlankIdOrPathGetsAnErrorAndNoRequestIsSent() throws Exception {
        StandInServer server = Shell.server();
        MainWebActivity activity = face();
        WebAppBridge bridge = bridge(activity);
        // A blank id or a blank path is answered with bad_request before any request is made. The
        // script is already there when the next line reads it.
        bridge.apiRequest("", "GET", "/v1/items", "", null);
        assertEquals("{\"requestId\":\"\",\"ok\":false,\"status\":0,\"body\":\"\",\"error\":\"bad_request\"}", script(activity));
        bridge.apiRequest("r3", "GET", "  ", "", null);
        assertEquals("bad_request", new JSONObject(script(activity)).getString("error"));

        // Once the page has moved to another host, every bridge method refuses. Requests get
        // not_trusted, the protection query is an empty object and the server time is ignored.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://elsewhere.test/", null);
        bridge.apiRequest("r4", "GET", "/v1/items", "", null);
        assertEquals("{\"requestId\":\"r4\",\"ok\":false,\"status\":0,\"body\":\"\",\"error\":\"not_trusted\"}", script(activity));
        assertEquals("{}", bridge.getApiProtectionQuery("GET", "/v1/items", ""));
        bridge.setApiServerTime("1000");
        assertEquals(0L, RequestSigner.clockSkewMillis);
        // Gives a request that was sent by mistake time to arrive before the check that none did.
        Shell.run(200);
        assertEquals(0, server.hits("/v1/items").size());
    }

    @Test
    public void theProtectionQuerySignsThePagesOwnRequestOnTheServerClock() throws Exception {
        Shell.server();
        WebAppBridge bridge = bridge(face());
        // An hour ahead of the device clock. The bridge keeps the difference, so the timestamps it
        // makes land an hour ahead too.
        long server = System.currentTimeMillis() + 3600000L;
        bridge.setApiServerTime(String.valueOf(server));
        // A non-numeric time is ignored and the earlier skew stays, as the ts check below shows.
        bridge.setApiServerTime("soon");
        // The third argument is the body the page will send.
        String body = "{\"id\":7}";
        // The method is trimmed and upper-cased, and the path is trimmed and loses its fragment
        // before signing.
        JSONObject query = new JSONObject(bridge.getApiProtectionQuery("put", " /v1/progress/7?z=1&a=%2F#top ", body));
        assertEquals("android", query.getString("_ap_platform"));
        assertEquals("1", query.getString("_ap_v"));
        long ts = query.getLong("_ap_ts");
        // The minute of slack covers the time that passes between the call and the check.
        assertTrue(ts >= server && ts < server + 60000L);
        // The signed query is sorted by key.
        assertSigned("PUT", "/v1/progress/7?a=%2F&z=1", body, query::optString);
        // A blank method or a null path gives an empty object instead of a query.
        assertEquals("{}", bridge.getApiProtectionQuery(" ", "/v1", ""));
        assertEquals("{}", bridge.getApiProtectionQuery("GET", null, ""));
    }

    @Test
    public void theApiBaseRotatesPastBasesThatFailedInTheLastTwoMinutes() throws Exception {
        StandInServer server = Shell.server();
        server.respond("site.test", "*", 503, "text/plain", "down");
        // With the start site down the mirror loads. Its API base comes first, and the site's API
        // base follows in the good list.
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        assertEquals("https://mirror.test/", Shell.pageLoads(activity));
        WebAppBridge bridge = bridge(activity);
        assertEquals("https://api.mirror.test/", bridge.getApiBaseUrl());
        assertEquals("[\"https:\\/\\/api.mirror.test\\/\",\"https:\\/\\/api.site.test\\/\"]", bridge.getGoodApiBaseUrlsJson());

        // The reported base leaves the good list, and no other base is free. So getNextApiBaseUrl
        // returns an empty string, apiBaseUrl stays on the mirror and no recovery starts.
        bridge.reportApiFailure("timeout", "https://api.site.test/v1/items");
        assertEquals("[\"https:\\/\\/api.mirror.test\\/\"]", bridge.getGoodApiBaseUrlsJson());
        assertEquals("", bridge.getNextApiBaseUrl());
        assertEquals("https://api.mirror.test/", activity.apiBaseUrl);
        assertFalse(activity.recovering);

        // Backdating the failure to 121 s ago, just past two minutes, makes the base eligible
        // again, and asking for the next base also makes it the current one.
        activity.apiFailureTimes.put("https://api.site.test/", System.currentTimeMillis() - 121000L);
        assertEquals("https://api.site.test/", bridge.getNextApiBaseUrl());
        assertEquals("https://api.site.test/", bridge.getApiBaseUrl());
        // A blank current base makes getApiBaseUrl fall back to the first good base.
        activity.apiBaseUrl = " ";
        assertEquals("https://api.mirror.test/", bridge.getApiBaseUrl());
        activity.apiBaseUrl = "https://api.site.test/";
        // No base is ever marked GOOD: ApiDomainState's one constructor stores API_OK.
        assertEquals("", bridge.getNextGoodApiBaseUrl());
        // A request after the switch goes to the restored base.
        server.respond("api.site.test", "/v1/items", 200, "application/json", "[]");
        bridge.apiRequest("r5", "GET", "/v1/items", "", null);
        assertTrue(answer(activity, null).getBoolean("ok"));
        assertEquals("api.site.test", server.hits("/v1/items").get(0).host);
    }

    @Test
    public void theVersionTheUiModeAndTheOnboardingFlag() throws Exception {
        Shell.server();
        MainWebActivity activity = face();
        WebAppBridge bridge = bridge(activity);
        // These are the version values the running app reports. Onboarding is asked until
        // confirmDetectedUiMode stores the seen flag.
        assertEquals(1L, bridge.getAppVersionCode());
        assertEquals("1.0", bridge.getAppVersionName());
        assertEquals("mobile", bridge.getCurrentUiMode());
        assertTrue(bridge.shouldAskUiModeOnFirstLaunch());
        bridge.confirmDetectedUiMode();
        assertFalse(bridge.shouldAskUiModeOnFirstLaunch());
        assertTrue(activity.getSharedPreferences("lift_ui_mode_prefs", 0).getBoolean("ui_mode_onboarding_seen", false));
    }

    @Test
    public void aChosenUiModeIsSavedAndTheLauncherOpensThatFace() throws Exception {
        Shell.server();
        MainWebActivity mobile = face();
        SharedPreferences prefs = mobile.getSharedPreferences("lift_ui_mode_prefs", 0);
        // desktop is not an accepted mode, so the face does not finish.
        bridge(mobile).restartAppForUiMode("desktop");
        assertFalse(mobile.isFinishing());

        // The mode is trimmed and lower-cased before it is saved as the override, and onboarding
        // stays unseen. The face finishes and restarts into the TV face.
        bridge(mobile).restartAppForUiMode(" TV ");
        assertEquals("tv", prefs.getString("ui_mode_override", null));
        assertFalse(prefs.getBoolean("ui_mode_onboarding_seen", false));
        MainWebActivity tv = (MainWebActivity) relaunched(mobile);
        assertTrue(tv instanceof TvMainActivity);
        assertEquals("tv", bridge(tv).getCurrentUiMode());

        // Switching from onboarding saves the mode and marks onboarding as seen.
        bridge(tv).switchUiModeFromOnboarding("mobile");
        assertEquals("mobile", prefs.getString("ui_mode_override", null));
        assertTrue(prefs.getBoolean("ui_mode_onboarding_seen", false));
        assertEquals("io.lift.app.mobile.MobileMainActivity", relaunched(tv).getClass().getName());
    }

    @Test
    public void theTvPlaybackPreferencesAreWrittenForThePlayer() throws Exception {
        Shell.server();
        MainWebActivity activity = face();
        WebAppBridge bridge = bridge(activity);
        SharedPreferences prefs = activity.getSharedPreferences("tv_global_playback_preferences", 0);
        // Defaults before anything is written: no auto frame rate, codec auto and a 10 s back
        // step.
        assertFalse(bridge.getTvAutoFrameRate());
        assertEquals("auto", bridge.getTvMaxCodec());
        assertEquals(10, bridge.getTvSeekBackStepSeconds());

        bridge.setTvAutoFrameRate(true);
        bridge.setTvMaxCodec(" VP9 ");
        bridge.setTvSeekBackStepSeconds(30);
        bridge.setTvSeekForwardStepSeconds(45);
        assertTrue(prefs.getBoolean("preferred_auto_frame_rate", false));
        assertEquals("vp9", prefs.getString("preferred_max_codec_tier", null));
        // Steps are given in seconds and stored in milliseconds, so 30 s becomes 30000.
        assertEquals(30000L, prefs.getLong("preferred_seek_back_step_ms", 0L));
        assertTrue(bridge.getTvAutoFrameRate());
        assertEquals("vp9", bridge.getTvMaxCodec());
        assertEquals(30, bridge.getTvSeekBackStepSeconds());
        assertEquals(45, bridge.getTvSeekForwardStepSeconds());

        // Unknown codecs are ignored, "auto" clears the key; steps off the list become 10 s.
        bridge.setTvMaxCodec("hevc");
        assertEquals("vp9", bridge.getTvMaxCodec());
        bridge.setTvMaxCodec("auto");
        assertFalse(prefs.contains("preferred_max_codec_tier"));
        bridge.setTvSeekBackStepSeconds(25);
        bridge.setTvSeekForwardStepSeconds(7);
        // 25 is not an accepted step, so it is stored as 10000 ms.
        assertEquals(10000L, prefs.getLong("preferred_seek_back_step_ms", 0L));
        assertEquals(10, bridge.getTvSeekForwardStepSeconds());
    }

    /** The mobile face with its page loaded and the automatic update check hours away. */
    static MainWebActivity face() throws Exception {
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        // last_auto_check is set to now before the load so the update dialog does not come up over
        // the page.
        activity.updateManager.prefs.edit().putLong("last_auto_check", System.currentTimeMillis()).apply();
        Shell.pageLoads(activity);
        return activity;
    }

    private static WebAppBridge bridge(MainWebActivity activity) {
        return (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidApiBridge");
    }

    /** The argument of the last resolve call the page received. */
    private static String script(MainWebActivity activity) {
        String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The assertion message is the script itself, so a failure shows what the page got.
        assertTrue(js, js.startsWith(RESOLVE) && js.endsWith(");"));
        return js.substring(RESOLVE.length(), js.length() - 2);
    }

    /** Waits for the page to get an answer other than the one it had before. */
    private static JSONObject answer(MainWebActivity activity, String before) throws Exception {
        // Polls for up to 10 s until the last script is not null and differs from before.
        assertTrue(Shell.waitFor(10000, () -> {
            String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
            return js != null && !js.equals(before);
        }));
        return new JSONObject(script(activity));
    }

    /** The query the request carried, without the _ap_* parameters. */
    private static String unsignedQuery(StandInServer.Hit hit) {
        List<String> kept = new ArrayList<>();
        // Pairs keep the order and URL encoding the server received them in.
        for (String pair : hit.query.split("&")) {
            if (!pair.startsWith("_ap_")) kept.add(pair);
        }
        return String.join("&", kept);
    }

    /** Checks _ap_body and _ap_sig against RequestSigner's canonical string, METHOD\npath?query\nbodyhash\nts\nnonce\nversion. */
    private static void assertSigned(String method, String pathAndQuery, String body, Function<String, String> params) throws Exception {
        StringBuilder hash = new StringBuilder();
        // Lower-case hex of the SHA-256 of the UTF-8 body, two digits per byte.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        assertEquals(hash.toString(), params.apply("_ap_body"));
        String canonical = String.join("\n", method, pathAndQuery, hash, params.apply("_ap_ts"), params.apply("_ap_nonce"), params.apply("_ap_v"));
        Mac mac = Mac.getInstance("HmacSHA256");
        // Must be the same key RequestSigner signs with, or every signature check here fails.
        mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // URL-safe Base64 without padding, so the 32 HMAC bytes give 43 characters.
        String signature = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
        assertEquals(signature, params.apply("_ap_sig"));
        // 22 characters of unpadded Base64 carry 16 bytes.
        assertEquals(22, params.apply("_ap_nonce").length());
    }

    /** The activity the finished face's restart started, through LauncherActivity. */
    private static Activity relaunched(MainWebActivity face) throws Exception {
        assertTrue(face.isFinishing());
        Intent restart = shadowOf(face).getNextStartedActivity();
        // The restart goes to LauncherActivity in a new, cleared task.
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        Activity launcher = Shell.follow(restart);
        // The launcher picks the face from the saved override, starts it and finishes itself; the
        // face it started is returned.
        assertTrue(launcher.isFinishing());
        return Shell.follow(shadowOf(launcher).getNextStartedActivity());
    }
}
