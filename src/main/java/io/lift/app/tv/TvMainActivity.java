/*
 * Hosts the site in a WebView set up for TV remotes. normalizeUrl points URLs at the host's "tv."
 * subdomain. The WebView gets focus again after it is created, after page loads, URL changes and
 * window focus, and on resume, so D-pad keys reach the page. Search, back and assist keys are
 * caught before the default dispatch; back runs a script that asks the page's __handleAndroidBack
 * handler, and while backScriptPending is set no second script is posted. openPlayer launches
 * TvPlayerActivity with the API base URL, and the navigating flag blocks repeat launches until
 * onResumed clears it.
 */
package io.lift.app.tv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.player.PlaylistBridge;

import app.player.WebViewInitJob;

import app.update.DomainRepository;

import app.update.MainWebActivity;

import builders.CoroutineBuilders;
import io.lift.app.LazyInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;


import tasks.RunnableDispatcher;

import tasks.ActivityTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TV entry activity: loads the "tv." host of the site, routes the remote's search and back
 * keys to the page and opens the native player for playlists picked in the page.
 */
public final class TvMainActivity extends MainWebActivity {

    /**
     * Minimum gap in elapsed-realtime milliseconds between two accepted search triggers.
     */
    public final long searchDebounceMs = 1800L;

    /**
     * Time of the last accepted search; it starts at 0, so only a search within 1.8 s of device
     * boot is dropped at start.
     */
    public long lastSearchTime;

    /**
     * Set when a back script is posted; while it is true, onBackRequested and back key-ups post
     * nothing more.
     */
    public boolean backScriptPending;

    /**
     * The field is final and is assigned only here, so the bridge and player launching are on for
     * every instance.
     */
    public TvMainActivity() {
        nativePlaylistEnabled = true;
    }

    @Override
    public final int getDefaultOrientation() {
        // Lets the sensor choose either landscape direction, never portrait.
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @Override
    public final boolean onSearchRequested() {
        // Returning true tells the framework the request is handled, and triggerSearch does the
        // work.
        triggerSearch();
        return true;
    }

    // Repeated search requests inside the debounce window are ignored.
    public final void triggerSearch() {
        long now = SystemClock.elapsedRealtime();
        // Example: after a search is accepted at 10000 ms, one at 11000 ms is dropped (1000 <
        // 1800) and one at 11800 ms is accepted; dropped requests leave lastSearchTime unchanged.
        if (now - lastSearchTime < searchDebounceMs) return;
        lastSearchTime = now;

        // Posting runs the task on the WebView's message queue instead of inside the key or search
        // callback.
        getWebView().post(new ActivityTask(5, this));
    }

    /**
     * Makes the WebView focusable for D-pad navigation but not in touch mode, and asks for focus
     * only when it lacks it, so repeated calls cause no extra focus changes.
     */
    public static void requestWebViewFocus(WebView webView) {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(false);
        if (!webView.hasFocus()) {
            webView.requestFocus();
        }
    }

    // Trims the URL, ensures a trailing slash, then points the host at its "tv." subdomain.
    @Override
    public final String normalizeUrl(String url) {
        String trimmed = StringsKt.trim(url).toString();
        // A blank URL stays empty and gets no slash; otherwise a slash is added unless the last
        // character is already '/', so "example.com" becomes "example.com/".
        if (trimmed.length() == 0) {
            trimmed = "";
        } else if (trimmed.length() <= 0 || !CharsKt.equals(trimmed.charAt(StringsKt.getLastIndex(trimmed)), '/', false)) {
            trimmed = trimmed.concat("/");
        }
        String normalized = MainWebActivity.prepareUrl(trimmed);

        Uri uri = Uri.parse(normalized);
        String host = uri.getHost();
        // A URL with no parsable host, such as a relative path, is returned unchanged.
        if (host == null) return normalized;
        // The prefix check is case-sensitive, and an already prefixed host is not prefixed twice.
        if (StringsKt.startsWith(host, "tv.", false)) return normalized;

        String newAuthority = "tv.".concat(host);
        return uri.buildUpon().encodedAuthority(newAuthority).build().toString();
    }

    @Override
    public final void onWebViewCreated(WebView webView) {
        // An interface added with addJavascriptInterface is visible to pages loaded after this
        // call.
        if (nativePlaylistEnabled) {
            webView.addJavascriptInterface(new PlaylistBridge(this), "AndroidNativePlaylist");
        }
        requestWebViewFocus(webView);
    }

    // Back is offered to the page's own handler; only one request is sent at a time.
    @Override
    public final boolean onBackRequested() {
        if (!backScriptPending) {
            backScriptPending = true;
            // The script yields "1" when the page's handler took the back press, and "0" when
            // there is no handler or it throws.
            getWebView().post(new RunnableDispatcher(this, 15, "(function() {\n    try {\n        if (window.__handleAndroidBack) {\n            return window.__handleAndroidBack() ? \"1\" : \"0\";\n        }\n\n        return \"0\";\n    } catch (e) {\n        return \"0\";\n    }\n})();"));
        }
        // True is returned even while a script is pending, so the system never applies its own
        // back action here.
        return true;
    }

    @Override
    public final void onPageLoaded(WebView webView, String url) {
        requestWebViewFocus(webView);
    }

    /**
     * These hooks have empty bodies, so nothing TV-specific runs on fullscreen changes, startup,
     * destroy, pause or stop.
     */
    @Override
    public final void beforeFullscreenChange() { }

    @Override
    public final void onBeforeFullscreen() { }

    @Override
    public final void onFullscreenExited() { }

    @Override
    public final void onAfterStartup() { }

    @Override
    public final void onBeforeDestroy() { }

    @Override
    public final void onPaused() { }

    @Override
    public final void onStopped() { }

    @Override
    public final void onWindowFocused() {
        requestWebViewFocus(getWebView());
    }

    @Override
    public final void onUrlChanged(String url) {
        requestWebViewFocus(getWebView());
    }

    /**
     * Set by openPlayer when a launch starts and cleared in onResumed, so a double pick in the
     * page opens only one player.
     */
    public boolean navigating = false;

    public final boolean nativePlaylistEnabled;

    /**
     * Built on the first read of its value, not when the activity is constructed.
     */
    public final Lazy playlistStatsReporter = LazyKt.lazy(new LazyInitializer(3, this));

    @Override
    public final void onResumed() {
        // Coming back from the player clears the guard so that the next pick can launch again.
        navigating = false;
        requestWebViewFocus(getWebView());
    }

    // Opens the native player for a playlist picked in the page and reports the pick in the
    // background; further requests are ignored until the activity resumes.
    public final void openPlayer(int playlistId, Integer startSeason, String startEpisode) {
        if (!nativePlaylistEnabled) return;

        if (navigating) return;

        String currentUrl = currentBaseUrl();
        String baseUrl = currentUrl == null ? null : DomainRepository.toApiBaseUrl(currentUrl);
        // Without an API base URL nothing is launched and navigating stays false, so a later call
        // can try again.
        if (baseUrl == null) return;

        navigating = true;

        String pageUrl = currentBaseUrl();
        // Stats reporting is optional: if no stats URL can be derived, the player still opens.
        String statsBaseUrl = pageUrl == null ? null : DomainRepository.toStatsUrl(pageUrl);
        if (statsBaseUrl != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("playlist_id", String.valueOf(playlistId));
            // The report runs on the IO dispatcher in the activity's lifecycle scope, so it does
            // not block the launch and is cancelled when the activity is destroyed.
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), new WebViewInitJob(this, statsBaseUrl, params, null), 2);
        }

        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("playlist_id", playlistId);
        intent.putExtra("api_base_url", baseUrl);
        // A null season or one of 0 or below adds no extra, and a null or blank episode is left
        // out in the same way.
        if (startSeason != null && startSeason.intValue() > 0) {
            intent.putExtra("start_season", startSeason.intValue());
        }
        if (startEpisode != null && !StringsKt.isBlank(startEpisode)) {
            intent.putExtra("start_episode", startEpisode);
        }
        startActivity(intent);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The assist keys are swallowed.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ASSIST || keyCode == KeyEvent.KEYCODE_VOICE_ASSIST) {
            return true;
        }

        // Search fires only on the first down event, not on auto-repeat or key up, yet every
        // search event is consumed, so the default handler never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                triggerSearch();
            }
            return true;
        }

        // Back is handled on key up by offering it to the page's own handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The down event is consumed as well, so super never starts its own back handling;
            // only the key-up posts the script.
            if (event.getAction() == KeyEvent.ACTION_UP && !backScriptPending) {
                backScriptPending = true;
                getWebView().post(new RunnableDispatcher(this, 15, "(function() {\n    try {\n        if (window.__handleAndroidBack) {\n            return window.__handleAndroidBack() ? \"1\" : \"0\";\n        }\n\n        return \"0\";\n    } catch (e) {\n        return \"0\";\n    }\n})();"));
            }
            return true;
        }

        // Every other key goes through the normal dispatch, which reaches the focused WebView.
        return super.dispatchKeyEvent(event);
    }

}
