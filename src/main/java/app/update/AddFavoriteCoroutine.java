package app.update;

import android.util.Log;

import app.data.local.HistoryRepository;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Adds a favorite in the background; a failure is only logged and is never reported to the caller.
 */
public final class AddFavoriteCoroutine extends q5.i_2 implements v5.p_2 {
    public final String favoriteId;
    public final String source;
    public final MainWebActivity activity;

    public AddFavoriteCoroutine(MainWebActivity activity, String favoriteId, String source, o5.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.favoriteId = favoriteId;
        this.source = source;
    }

    @Override
    public final o5.e_2 a(Object obj, o5.e_2 continuation) {
        return new AddFavoriteCoroutine(this.activity, this.favoriteId, this.source, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        AddFavoriteCoroutine coroutine = (AddFavoriteCoroutine) a((d6.y_2) obj, (o5.e_2) obj2);
        Object unit = Unit.INSTANCE;
        coroutine.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        // Rethrows if the resume value carries a failure, before any storage access.
        ResultKt.throwOnFailure(obj);
        HistoryRepository repository = MainWebActivity.getHistoryRepository(this.activity);
        // A false return means the repository rejected or failed the write.
        if (!repository.addFavorite(this.favoriteId, this.source)) {
            Log.w("AndroidStorageBridge", "Failed to add favorite id=" + this.favoriteId);
        }
        return Unit.INSTANCE;
    }
}
