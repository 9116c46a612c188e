/*
 * Coroutine body that routes a string payload to HistoryRepository by its key and returns a
 * Boolean saying whether the key was handled. Three keys store the raw payload through
 * putCatalogFilter. The other three parse it as JSON and pass the result to applyHistorySnapshot,
 * applyFavoritesSnapshot or applyProgressSnapshot. create builds a fresh instance with the same
 * captured key, payload and source.
 */
package app.data.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SetJsonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public final String $source;
    public final String $payload;
    public Object scope;
    public final HistoryRepository this$0;

    public SetJsonCoroutine(String key, HistoryRepository historyRepository, String payload, String source, Continuation continuation) {
        super(2, continuation);
        this.$key = key;
        this.this$0 = historyRepository;
        this.$payload = payload;
        this.$source = source;
    }

    /**
     * Keeps the incoming scope on the new instance.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SetJsonCoroutine task = new SetJsonCoroutine(this.$key, this.this$0, this.$payload, this.$source, continuation);
        task.scope = scope;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The Boolean from invokeSuspend is returned as is, so callers can tell whether the key
        // was handled.
        return ((SetJsonCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String key = this.$key;
        HistoryRepository historyRepository = this.this$0;
        String payload = this.$payload;
        String source = this.$source;
        try {
            // handled starts true and is cleared only by a case whose equals check fails or by the
            // default branch. Unknown keys therefore return FALSE without calling the repository.
            boolean handled = true;
            // Each case matches a hash code and then confirms with equals, since different strings
            // can share a hash. A hash hit with a different string falls through to handled =
            // false.
            switch (key.hashCode()) {
                case -2009586395:
                    if (key.equals("catalog_filters_v1")) {
                        HistoryRepository.putCatalogFilter(historyRepository, key, payload, source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                case -506180328:
                    if (key.equals("catalog_active_tab_v1")) {
                        HistoryRepository.putCatalogFilter(historyRepository, key, payload, source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                case -94825812:
                    if (key.equals("watched_v1")) {
                        // new JSONArray throws on text that is not a JSON array. For example, a
                        // payload of "{}" throws here, the catch below returns FALSE and no
                        // snapshot is applied.
                        HistoryRepository.applyHistorySnapshot(historyRepository, new JSONArray(payload), source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                case 502710203:
                    if (key.equals("auth_session_v1")) {
                        HistoryRepository.putCatalogFilter(historyRepository, key, payload, source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                case 526472547:
                    if (key.equals("favorites_v1")) {
                        HistoryRepository.applyFavoritesSnapshot(historyRepository, new JSONArray(payload), source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                case 1142999465:
                    if (key.equals("playback_progress_v1")) {
                        // The progress snapshot is parsed as a JSON object, not an array, so a
                        // payload of "[]" throws and the call returns FALSE.
                        HistoryRepository.applyProgressSnapshot(historyRepository, new JSONObject(payload), source);
                        break;
                    } else {
                        handled = false;
                        break;
                    }
                default:
                    handled = false;
                    break;
            }
            return Boolean.valueOf(handled);
        } catch (Throwable error) {
            ResultKt.createFailure(error);
            return Boolean.FALSE;
        }
    }
}
