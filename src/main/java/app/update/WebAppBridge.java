/*
 * Exposes app, API-host and TV playback settings to page JavaScript through the activity it wraps.
 * API calls, request signing and server-time updates are refused unless the activity's hostTrusted
 * flag is set. The host-selection getters read apiBaseUrls, apiBaseUrlStates and apiFailureTimes
 * under apiBaseUrlLock, filter them the same way, and can move activity.apiBaseUrl to another
 * host. Playback settings are written directly to the tv_global_playback_preferences file and read
 * back through GlobalPlaybackPreferencesStore. UI-mode actions are handed to the UI thread.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import builders.CoroutineBuilders;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.playback.GlobalPlaybackPreferencesStore;
import net.alveto.RequestSigner;

public final class WebAppBridge {
    public final MainWebActivity activity;

    public WebAppBridge(MainWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void apiRequest(String requestId, String method, String path, String body, String callback) throws JSONException {
        // On refusal the raw requestId is reported, so a null id reaches postRequestError
        // unchanged.
        if (!activity.hostTrusted) {
            MainWebActivity.postRequestError(activity, requestId, "not_trusted");
            return;
        }
        // Null arguments become empty strings. Only the method is trimmed, and a blank method
        // defaults to GET, so " " becomes "GET". The path and body are passed on as given.
        String safeId = requestId == null ? "" : requestId;
        String safeMethod = method == null ? "" : StringsKt.trim(method).toString();
        if (StringsKt.isBlank(safeMethod)) {
            safeMethod = "GET";
        }
        String safePath = path == null ? "" : path;
        String safeBody = body == null ? "" : body;
        // A blank id or path ends the call with bad_request; an empty body is allowed.
        if (StringsKt.isBlank(safeId) || StringsKt.isBlank(safePath)) {
            MainWebActivity.postRequestError(activity, safeId, "bad_request");
            return;
        }
        // The request runs in the activity's lifecycle scope, so it is cancelled with the
        // activity. The callback name is forwarded unchanged and may be null.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new ApiRequestCoroutine(activity, safeId, safeMethod, safePath, safeBody, callback, null), 3);
    }

    @JavascriptInterface
    public void checkForUpdates() {
        // The numeric code selects which action UiActionRunnable performs on the UI thread.
        activity.runOnUiThread(new UiActionRunnable(activity, 2));
    }

    @JavascriptInterface
    public void confirmDetectedUiMode() {
        activity.runOnUiThread(new UiActionRunnable(activity, 3));
    }

    @JavascriptInterface
    public String getApiBaseUrl() {
        // The stored API base is returned if it normalizes to a non-blank value. Otherwise a base
        // is derived from the current page host through DomainRepository.toApiBaseUrl, and a null
        // host is passed to normalizeHost as null.
        String base = MainWebActivity.normalizeHost(activity.apiBaseUrl);
        if (StringsKt.isBlank(base)) {
            String host = activity.currentBaseUrl();
            String derived = host == null ? null : DomainRepository.toApiBaseUrl(host);
            base = MainWebActivity.normalizeHost(derived);
        }
        return base;
    }

    @JavascriptInterface
    public int getApiBridgeVersion() {
        return 2;
    }

    @JavascriptInterface
    public String getApiProtectionQuery(String method, String path, String body) throws JSONException {
        // An untrusted host, a null or blank method or path, or a path that RequestSigner cannot
        // make signable all produce the empty object "{}" rather than an error.
        if (!activity.hostTrusted) {
            return "{}";
        }
        String result = "{}";
        if (method != null) {
            // The method is uppercased with Locale.US, so " post " is signed as "POST" whatever
            // the device locale.
            String upperMethod = StringsKt.trim(method).toString().toUpperCase(Locale.US);
            if (!StringsKt.isBlank(upperMethod) && path != null) {
                String trimmedPath = StringsKt.trim(path).toString();
                if (!StringsKt.isBlank(trimmedPath)) {
                    String normalizedPath = RequestSigner.buildSignablePath(trimmedPath);
                    if (normalizedPath != null) {
                        // A null body is passed as an empty string; the key order of the
                        // params is kept in the JSON output.
                        LinkedHashMap params = RequestSigner.buildAuthParams(activity, upperMethod, normalizedPath, body == null ? "" : body);
                        JSONObject response = new JSONObject();
                        // Each auth parameter becomes one string field, in the map's iteration
                        // order.
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            response.put((String) entry.getKey(), (String) entry.getValue());
                        }
                        result = response.toString();
                    }
                }
            }
        }
        return result;
    }

    @JavascriptInterface
    public long getAppVersionCode() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        // API 33 and later use the PackageInfoFlags overload; older versions use the int-flags
        // form.
        PackageInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), PackageManager.PackageInfoFlags.of(0)) : packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
        // getLongVersionCode exists from API 28; before that the int versionCode is widened to
        // long.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    @JavascriptInterface
    public String getAppVersionName() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        PackageInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), PackageManager.PackageInfoFlags.of(0)) : packageManager.getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
        String versionName = info.versionName;
        // A package without a version name reports an empty string.
        if (versionName == null) {
            return "";
        }
        return versionName;
    }

    @JavascriptInterface
    public String getCurrentUiMode() {
        SharedPreferences preferences = activity.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE);
        // A saved override that UiMode.fromValue accepts takes priority; otherwise the device type
        // chooses between "tv" and "mobile".
        String savedOverride = preferences.getString("ui_mode_override", null);
        UiMode override = UiMode.fromValue(savedOverride);
        if (override != null) {
            return override.value;
        }
        if (activity.isTelevision()) {
            return "tv";
        }
        return "mobile";
    }

    @JavascriptInterface
    public String getGoodApiBaseUrlsJson() {
        long now = System.currentTimeMillis();
        List<String> urls;
        // The lock keeps apiBaseUrls and apiFailureTimes consistent while the list is built from
        // them.
        synchronized (activity.apiBaseUrlLock) {
            Iterable<String> baseUrls = activity.apiBaseUrls;
            // The steps are: normalize each entry, drop blanks, drop hosts that failed in the last
            // 120000 ms, then remove duplicates keeping first-seen order. With now at 500000, a
            // failure at 400000 is 100000 ms old, which is within 120000, so that host is skipped;
            // a failure at 370000 is 130000 ms old, so that host is kept.
            ArrayList<String> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(baseUrls, 10));
            for (String url : baseUrls) {
                normalized.add(MainWebActivity.normalizeHost(url));
            }
            ArrayList<String> nonBlank = new ArrayList<>();
            for (String url : normalized) {
                if (!StringsKt.isBlank(url)) {
                    nonBlank.add(url);
                }
            }
            ArrayList<String> available = new ArrayList<>();
            for (String url : nonBlank) {
                // Hosts that failed within the last two minutes are skipped.
                Long failedAt = activity.apiFailureTimes.get(url);
                if (failedAt != null && now - failedAt <= 120000L) {
                    continue;
                }
                available.add(url);
            }
            urls = CollectionsKt.distinct(available);
        }
        // Returns a JSON array string, which is "[]" when every host is filtered out.
        return new JSONArray(urls).toString();
    }

    @JavascriptInterface
    public String getNextApiBaseUrl() {
        // The current host is normalized so that it compares equal to the normalized list entries.
        String current = MainWebActivity.normalizeHost(activity.apiBaseUrl);
        long now = System.currentTimeMillis();
        List<String> urls;
        synchronized (activity.apiBaseUrlLock) {
            Iterable<String> baseUrls = activity.apiBaseUrls;
            ArrayList<String> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(baseUrls, 10));
            for (String url : baseUrls) {
                normalized.add(MainWebActivity.normalizeHost(url));
            }
            ArrayList<String> nonBlank = new ArrayList<>();
            for (String url : normalized) {
                if (!StringsKt.isBlank(url)) {
                    nonBlank.add(url);
                }
            }
            // The current host is excluded so that the result is always a different host.
            ArrayList<String> others = new ArrayList<>();
            for (String url : nonBlank) {
                if (!Intrinsics.areEqual(url, current)) {
                    others.add(url);
                }
            }
            ArrayList<String> available = new ArrayList<>();
            for (String url : others) {
                // Hosts that failed within the last two minutes are skipped.
                Long failedAt = activity.apiFailureTimes.get(url);
                if (failedAt != null && now - failedAt <= 120000L) {
                    continue;
                }
                available.add(url);
            }
            urls = CollectionsKt.distinct(available);
        }
        // With no candidate, "" is returned and apiBaseUrl stays as it was. Otherwise the first
        // candidate becomes apiBaseUrl: with hosts [A, B, C] and current A, B is chosen, and a
        // following call with current B picks A again.
        if (urls.isEmpty()) {
            return "";
        }
        activity.apiBaseUrl = CollectionsKt.first(urls);
        return activity.apiBaseUrl;
    }

    @JavascriptInterface
    public String getNextGoodApiBaseUrl() {
        String current = MainWebActivity.normalizeHost(activity.apiBaseUrl);
        long now = System.currentTimeMillis();
        List<String> urls;
        synchronized (activity.apiBaseUrlLock) {
            ArrayList<ApiDomainState> goodStates = new ArrayList<>();
            // Only states with status GOOD are considered, in the order the map yields its values.
            // Their apiBaseUrl then goes through the same normalize, blank, current-host and
            // recent-failure filters as getNextApiBaseUrl.
            for (ApiDomainState state : activity.apiBaseUrlStates.values()) {
                if (state.status == ApiStatus.GOOD) {
                    goodStates.add(state);
                }
            }
            ArrayList<String> normalized = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(goodStates, 10));
            for (ApiDomainState state : goodStates) {
                normalized.add(MainWebActivity.normalizeHost(state.apiBaseUrl));
            }
            ArrayList<String> nonBlank = new ArrayList<>();
            for (String url : normalized) {
                if (!StringsKt.isBlank(url)) {
                    nonBlank.add(url);
                }
            }
            ArrayList<String> others = new ArrayList<>();
            for (String url : nonBlank) {
                if (!Intrinsics.areEqual(url, current)) {
                    others.add(url);
                }
            }
            ArrayList<String> available = new ArrayList<>();
            for (String url : others) {
                // Hosts that failed within the last two minutes are skipped.
                Long failedAt = activity.apiFailureTimes.get(url);
                if (failedAt != null && now - failedAt <= 120000L) {
                    continue;
                }
                available.add(url);
            }
            urls = CollectionsKt.distinct(available);
        }
        // With no GOOD candidate, "" is returned and apiBaseUrl is left unchanged.
        if (urls.isEmpty()) {
            return "";
        }
        activity.apiBaseUrl = CollectionsKt.first(urls);
        return activity.apiBaseUrl;
    }

    @JavascriptInterface
    public boolean getTvAutoFrameRate() {
        return new GlobalPlaybackPreferencesStore(activity).loadPreferences().preferredAutoFrameRateEnabled;
    }

    @JavascriptInterface
    public String getTvMaxCodec() {
        // A null codec tier is reported as "auto".
        String codec = new GlobalPlaybackPreferencesStore(activity).loadPreferences().preferredMaxCodecTierKey;
        if (codec == null) {
            return "auto";
        }
        return codec;
    }

    @JavascriptInterface
    public int getTvSeekBackStepSeconds() {
        // Milliseconds are divided by 1000 with truncation, so 15000 becomes 15 and 1500 becomes
        // 1.
        return (int) (new GlobalPlaybackPreferencesStore(activity).loadPreferences().preferredSeekBackStepMs / 1000);
    }

    @JavascriptInterface
    public int getTvSeekForwardStepSeconds() {
        return (int) (new GlobalPlaybackPreferencesStore(activity).loadPreferences().preferredSeekForwardStepMs / 1000);
    }

    @JavascriptInterface
    public void reportApiFailure(String errorHint, String url) {
        // The hint and URL are passed through unchanged; failure times are recorded by the
        // activity.
        activity.markApiFailed(errorHint, url);
    }

    @JavascriptInterface
    public void restartAppForUiMode(String mode) {
        // Unrecognized modes are ignored. The restart runs on the UI thread with task kind 0,
        // while switchUiModeFromOnboarding uses kind 1.
        UiMode override = UiMode.fromValue(mode);
        if (override == null) return;
        activity.runOnUiThread(new UiModeRestartTask(activity, override, 0));
    }

    @JavascriptInterface
    public void setApiServerTime(String serverTime) {
        if (!activity.hostTrusted) {
            return;
        }
        // Null or non-numeric input is ignored. The skew is server time minus local time: a server
        // time of 10500 and a local time of 10000 give +500 ms, and this value is stored globally
        // on RequestSigner for later signatures.
        Long parsed = serverTime == null ? null : StringsKt.toLongOrNull(serverTime);
        if (parsed == null) {
            return;
        }
        long serverTimeMs = parsed;
        long localMs = System.currentTimeMillis();
        RequestSigner.clockSkewMillis = serverTimeMs - localMs;
    }

    @JavascriptInterface
    public void setTvAutoFrameRate(boolean enabled) {
        activity.getSharedPreferences("tv_global_playback_preferences", Context.MODE_PRIVATE).edit().putBoolean("preferred_auto_frame_rate", enabled).apply();
    }

    @JavascriptInterface
    public void setTvMaxCodec(String codec) {
        // Input is trimmed and lowercased with Locale.ROOT, so " AV1 " becomes av1. Any value
        // other than av1, vp9, h264 or auto returns without writing anything.
        String lower = StringsKt.trim(codec == null ? "" : codec).toString().toLowerCase(Locale.ROOT);
        String normalized = null;
        switch (lower) {
            case "av1":
                normalized = "av1";
                break;
            case "vp9":
                normalized = "vp9";
                break;
            case "auto":
                break;
            case "h264":
                normalized = "h264";
                break;
            default:
                return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("tv_global_playback_preferences", Context.MODE_PRIVATE).edit();
        // auto removes the key rather than storing the word, which leaves the tier unset.
        if (normalized == null || StringsKt.isBlank(normalized) || Intrinsics.areEqual(normalized, "auto")) {
            editor.remove("preferred_max_codec_tier");
        } else {
            editor.putString("preferred_max_codec_tier", normalized);
        }
        editor.apply();
    }

    @JavascriptInterface
    public void setTvSeekBackStepSeconds(int seconds) {
        // Seconds from 5 to 60 in steps of 5 pass the switch, but the stored value must also be 5,
        // 10, 15, 20, 30, 45 or 60 seconds. So 25 becomes 25000 ms, fails the second check and
        // 10000 is stored; 7 also falls back to 10000.
        long stepMs = 10000L;
        switch (seconds) {
            case 5:
            case 10:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
                stepMs = seconds * 1000L;
                break;
            default:
        }
        activity.getSharedPreferences("tv_global_playback_preferences", Context.MODE_PRIVATE).edit()
                .putLong("preferred_seek_back_step_ms", (stepMs == 5000L || stepMs == 10000L || stepMs == 15000L || stepMs == 20000L || stepMs == 30000L || stepMs == 45000L || stepMs == 60000L) ? stepMs : 10000L)
                .apply();
    }

    @JavascriptInterface
    public void setTvSeekForwardStepSeconds(int seconds) {
        // This uses the same two-stage check as the back step, so 35 or 7 store 10000 and 45
        // stores 45000.
        long stepMs = 10000L;
        switch (seconds) {
            case 5:
            case 10:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
                stepMs = seconds * 1000L;
                break;
            default:
        }
        activity.getSharedPreferences("tv_global_playback_preferences", Context.MODE_PRIVATE).edit()
                .putLong("preferred_seek_forward_step_ms", (stepMs == 5000L || stepMs == 10000L || stepMs == 15000L || stepMs == 20000L || stepMs == 30000L || stepMs == 45000L || stepMs == 60000L) ? stepMs : 10000L)
                .apply();
    }

    @JavascriptInterface
    public boolean shouldAskUiModeOnFirstLaunch() {
        // Returns true until ui_mode_onboarding_seen has been set; this method only reads the
        // flag.
        return !activity.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE).getBoolean("ui_mode_onboarding_seen", false);
    }

    @JavascriptInterface
    public void switchUiModeFromOnboarding(String mode) {
        UiMode override = UiMode.fromValue(mode);
        if (override == null) return;
        // Same path as restartAppForUiMode, but with task kind 1 for the onboarding flow.
        activity.runOnUiThread(new UiModeRestartTask(activity, override, 1));
    }
}
