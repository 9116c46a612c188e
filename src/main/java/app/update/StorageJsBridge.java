package app.update;

import android.webkit.JavascriptInterface;

import app.data.local.HistoryRepository;
import app.data.local.IsFavorite;
import app.data.local.IsInHistory;
import app.data.local.LoadFavoriteIdsSuspend;
import app.data.local.RecentHistoryIds;
import app.data.local.SetJsonCoroutine;
import app.data.local.GetJsonCoroutine;
import builders.BuildersKt;
import kotlin.Result.Failure;
import coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import lifecycle.LifecycleOwnerKt;
import text.StringUtils;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Storage methods exposed to page JavaScript; every call first checks hostTrusted and, when it is
 * false, returns the neutral value without touching storage.
 */
public final class StorageJsBridge {
    public final MainWebActivity host;

    public StorageJsBridge(MainWebActivity mainWebActivity) {
        this.host = mainWebActivity;
    }

    @JavascriptInterface
    public final boolean addFavoriteId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        // A null or blank id is refused with false before any work is scheduled.
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        // Fire-and-forget on IO: true means the write was queued, not that it succeeded.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new AddFavoriteCoroutine(mainWebActivity, obj, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean addHistoryId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new AddHistoryCoroutine(mainWebActivity, obj, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final String getFavoriteIdsJson() {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return "[]";
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        historyRepository.getClass();
        return (String) BuildersKt.runBlocking(Dispatchers.IO, new LoadFavoriteIdsSuspend(500, historyRepository, null));
    }

    @JavascriptInterface
    public final String getHistoryIdsJson() {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return "[]";
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        historyRepository.getClass();
        return (String) BuildersKt.runBlocking(Dispatchers.IO, new RecentHistoryIds(500, historyRepository, null));
    }

    /**
     * str2 is the fallback; a null fallback becomes the text "null", and it is returned whenever
     * the host is untrusted or the key does not normalize.
     */
    @JavascriptInterface
    public final String getJson(String str, String str2) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return str2 == null ? "null" : str2;
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        if (str2 == null) {
            str2 = "null";
        }
        historyRepository.getClass();
        String normalizeProgressKey = HistoryRepository.normalizeProgressKey(str);
        return normalizeProgressKey != null ? (String) BuildersKt.runBlocking(Dispatchers.IO, new GetJsonCoroutine(normalizeProgressKey, historyRepository, str2, null)) : str2;
    }

    @JavascriptInterface
    public final boolean isAvailable() {
        return this.host.hostTrusted;
    }

    @JavascriptInterface
    public final boolean isFavoriteId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        historyRepository.getClass();
        String normalizeId = HistoryRepository.normalizeContentId(str);
        // A null normalized id gives false without a storage read.
        return normalizeId != null && ((Boolean) BuildersKt.runBlocking(Dispatchers.IO, new IsFavorite(historyRepository, normalizeId, null))).booleanValue();
    }

    @JavascriptInterface
    public final boolean isHistoryId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        historyRepository.getClass();
        String normalizeId = HistoryRepository.normalizeContentId(str);
        return normalizeId != null && ((Boolean) BuildersKt.runBlocking(Dispatchers.IO, new IsInHistory(historyRepository, normalizeId, null))).booleanValue();
    }

    @JavascriptInterface
    public final boolean remove(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        // Unlike the other writers this one runs on the calling thread and returns the
        // repository's own result.
        return MainWebActivity.getHistoryRepository(mainWebActivity).removeKey(str, MainWebActivity.resolveUiMode(mainWebActivity));
    }

    @JavascriptInterface
    public final boolean removeFavoriteId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new RemoveFavoriteAction(mainWebActivity, obj, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean removeHistoryId(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new RemoveHistoryAction(mainWebActivity, obj, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean savePlaybackProgressJson(String str) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new SavePlaybackProgressAction(mainWebActivity, obj, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean setFavoriteId(String str, boolean z) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        // z chooses add or remove; the return value only says the request was queued.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new SetFavoriteCoroutine(this.host, obj, z, resolveUiMode, null), 2);
        return true;
    }

    @JavascriptInterface
    public final boolean setHistoryId(String str, boolean z) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainWebActivity), Dispatchers.IO, new SetHistoryCoroutine(this.host, obj, z, resolveUiMode, null), 2);
        return true;
    }

    /**
     * Writes synchronously and returns the real store result; the key must normalize and the value
     * must be non-blank, parseable JSON.
     */
    @JavascriptInterface
    public final boolean setJson(String str, String str2) {
        MainWebActivity mainWebActivity = this.host;
        if (!mainWebActivity.hostTrusted) {
            return false;
        }
        HistoryRepository historyRepository = (HistoryRepository) mainWebActivity.historyRepository.getValue();
        String resolveUiMode = MainWebActivity.resolveUiMode(mainWebActivity);
        historyRepository.getClass();
        Intrinsics.checkNotNullParameter(resolveUiMode, "source");
        String normalizeProgressKey = HistoryRepository.normalizeProgressKey(str);
        if (normalizeProgressKey == null) {
            return false;
        }
        String obj = str2 != null ? StringUtils.trim(str2).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (StringUtils.isBlank(obj)) {
            return false;
        }
        // only values that parse as JSON are stored
        Object parsed;
        try {
            // Bare values such as 42, "x" or [1] are read alone; text left after the value fails.
            JSONTokener tokener = new JSONTokener(obj);
            parsed = tokener.nextValue();
            if (tokener.more()) {
                throw new JSONException("Unexpected text after the value: " + obj);
            }
        } catch (Throwable th) {
            parsed = ResultKt.createFailure(th);
        }
        if (parsed instanceof Failure) {
            return false;
        }
        return ((Boolean) BuildersKt.runBlocking(Dispatchers.IO, new SetJsonCoroutine(normalizeProgressKey, historyRepository, obj, resolveUiMode, null))).booleanValue();
    }
}
