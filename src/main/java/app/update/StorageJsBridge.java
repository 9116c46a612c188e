/*
 * Methods exposed to page JavaScript through @JavascriptInterface that read and write favorites,
 * history, playback progress and keyed JSON in the host's HistoryRepository. Every method first
 * checks host.hostTrusted; when it is false, the method returns a neutral value (false, "[]" or
 * the fallback) without touching storage. The id and progress writers trim the input, reject blank
 * text, tag it with resolveUiMode's source, and launch a coroutine on the activity lifecycle scope
 * with the IO dispatcher, returning true once it is queued. The readers and setJson instead block
 * the calling thread in runBlocking on IO until the repository answers, and remove calls the
 * repository directly.
 */
package app.update;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import app.data.local.HistoryRepository;
import app.data.local.IsFavorite;
import app.data.local.IsInHistory;
import app.data.local.LoadFavoriteIdsSuspend;
import app.data.local.RecentHistoryIds;
import app.data.local.SetJsonCoroutine;
import app.data.local.GetJsonCoroutine;
import builders.CoroutineBuilders;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONTokener;

public final class StorageJsBridge {
    public final MainWebActivity host;

    public StorageJsBridge(MainWebActivity host) {
        this.host = host;
    }

    @JavascriptInterface
    public final boolean addFavoriteId(String id) {
        MainWebActivity activity = this.host;
        // When hostTrusted is false, JavaScript gets the same false as for a blank id, so it
        // cannot tell the two cases apart.
        if (!activity.hostTrusted) {
            return false;
        }
        // Null and whitespace-only ids both end up blank and are rejected; " 42 " is passed on as
        // "42".
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // Returns true before AddFavoriteCoroutine runs, so a storage failure inside it never
        // reaches JavaScript.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new AddFavoriteCoroutine(activity, trimmed, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean addHistoryId(String id) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // Same queue-and-return pattern as addFavoriteId, using AddHistoryCoroutine.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new AddHistoryCoroutine(activity, trimmed, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final String getFavoriteIdsJson() {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            // Returns an empty JSON array, not null, when hostTrusted is false, so the reply still
            // parses as JSON.
            return "[]";
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        historyRepository.getClass();
        // Blocks the JavaScript caller until LoadFavoriteIdsSuspend finishes on the IO dispatcher;
        // 500 is passed through to it unchanged.
        return (String) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new LoadFavoriteIdsSuspend(500, historyRepository, null));
    }

    @JavascriptInterface
    public final String getHistoryIdsJson() {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return "[]";
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        historyRepository.getClass();
        // Like getFavoriteIdsJson, but the blocking read goes through RecentHistoryIds.
        return (String) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new RecentHistoryIds(500, historyRepository, null));
    }

    /**
     * A null fallback becomes the text "null", and it is returned whenever
     * the host is untrusted or the key does not normalize.
     */
    @JavascriptInterface
    public final String getJson(String key, String fallback) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return fallback == null ? "null" : fallback;
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        // This second null substitution covers the path past the hostTrusted check, since the
        // early return above only covers the untrusted path.
        if (fallback == null) {
            fallback = "null";
        }
        historyRepository.getClass();
        String normalizedKey = HistoryRepository.normalizeProgressKey(key);
        // Blocks the JavaScript caller on the IO dispatcher while GetJsonCoroutine runs; the
        // fallback is handed to it along with the normalized key.
        return normalizedKey != null ? (String) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new GetJsonCoroutine(normalizedKey, historyRepository, fallback, null)) : fallback;
    }

    @JavascriptInterface
    public final boolean isAvailable() {
        // Lets the page check the hostTrusted gate before calling any other method.
        return this.host.hostTrusted;
    }

    @JavascriptInterface
    public final boolean isFavoriteId(String id) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        historyRepository.getClass();
        // Ids here go through normalizeContentId rather than the trim-and-blank check the writers
        // use; a null result answers false with no storage query.
        String normalizedId = HistoryRepository.normalizeContentId(id);
        return normalizedId != null && ((Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new IsFavorite(historyRepository, normalizedId, null))).booleanValue();
    }

    @JavascriptInterface
    public final boolean isHistoryId(String id) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        historyRepository.getClass();
        String normalizedId = HistoryRepository.normalizeContentId(id);
        // Same normalize-then-block lookup as isFavoriteId, using IsInHistory.
        return normalizedId != null && ((Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new IsInHistory(historyRepository, normalizedId, null))).booleanValue();
    }

    @JavascriptInterface
    public final boolean remove(String key) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        // Runs synchronously on the JavaScript caller's thread with no dispatcher. It also passes
        // the raw key without normalizeProgressKey, unlike getJson and setJson.
        return MainWebActivity.getHistoryRepository(activity).removeKey(key, MainWebActivity.resolveUiMode(activity));
    }

    @JavascriptInterface
    public final boolean removeFavoriteId(String id) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // Queued like addFavoriteId; true means only that RemoveFavoriteAction was launched.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new RemoveFavoriteAction(activity, trimmed, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean removeHistoryId(String id) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // Queued the same way, using RemoveHistoryAction.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new RemoveHistoryAction(activity, trimmed, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean savePlaybackProgressJson(String json) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = json != null ? StringsKt.trim(json).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // Only trimming and the blank check happen here; unlike setJson, the text is not parsed
        // before SavePlaybackProgressAction is queued.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new SavePlaybackProgressAction(activity, trimmed, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean setFavoriteId(String id, boolean enabled) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // enabled chooses add or remove; the return value only says the request was queued.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new SetFavoriteCoroutine(this.host, trimmed, enabled, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean setHistoryId(String id, boolean enabled) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        String trimmed = id != null ? StringsKt.trim(id).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        String source = MainWebActivity.resolveUiMode(activity);
        // As with setFavoriteId, the return value only says SetHistoryCoroutine was queued;
        // enabled picks addHistory or removeHistory inside it.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new SetHistoryCoroutine(this.host, trimmed, enabled, source, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean setJson(String key, String json) {
        MainWebActivity activity = this.host;
        if (!activity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) activity.historyRepository.getValue();
        String source = MainWebActivity.resolveUiMode(activity);
        historyRepository.getClass();
        // source is checked before the key, so a null source throws instead of returning false.
        Intrinsics.checkNotNullParameter(source, "source");
        String normalizedKey = HistoryRepository.normalizeProgressKey(key);
        if (normalizedKey == null) {
            // A key that normalizeProgressKey rejects makes the write fail before the JSON is
            // examined.
            return false;
        }
        String trimmed = json != null ? StringsKt.trim(json).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (StringsKt.isBlank(trimmed)) {
            return false;
        }
        // only values that parse as JSON are stored
        Object parsed;
        try {
            // Bare values such as 42, "x" or [1] are read alone; text left after the value fails.
            JSONTokener tokener = new JSONTokener(trimmed);
            parsed = tokener.nextValue();
            if (tokener.more()) {
                throw new JSONException("Unexpected text after the value: " + trimmed);
            }
        } catch (Throwable th) {
            // Any throwable from parsing, including the trailing-text JSONException, becomes a
            // Failure. For "{}x", more() is true after the object is read, so the write is
            // refused. Trimming first keeps trailing whitespace from counting as extra text.
            parsed = ResultKt.createFailure(th);
        }
        if (parsed instanceof Failure) {
            return false;
        }
        // Stores the trimmed original text, not a re-serialized parsed value, and returns the
        // repository's result after blocking on IO.
        return ((Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new SetJsonCoroutine(normalizedKey, historyRepository, trimmed, source, null))).booleanValue();
    }
}
