/*
 * Reports whether a live favorite exists for one contentId. It runs a COUNT query synchronously on
 * the Room database and returns Boolean.TRUE when the count is above zero. The block never
 * suspends, and the cursor and statement are released in a finally block whether or not reading
 * the count throws.
 */
package app.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class IsFavorite extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HistoryRepository repository;

    public final String contentId;

    public IsFavorite(HistoryRepository historyRepository, String contentId, Continuation completion) {
        super(2, completion);
        this.repository = historyRepository;
        this.contentId = contentId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new IsFavorite(this.repository, this.contentId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IsFavorite) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LocalLibraryDao dao = this.repository.dao;
        // Favorites with a non-null deletedAt are treated as removed and are not counted, so a
        // removed favorite reports false.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favorites WHERE contentId = ? AND deletedAt IS NULL", 1);
        String contentId = this.contentId;
        // A null contentId is bound as SQL NULL. Because contentId = NULL is never true in SQL,
        // the count is 0 and the result is false.
        if (contentId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(contentId, 1);
        }
        RoomDatabase roomDatabase = (RoomDatabase) dao.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, statement);
        try {
            // COUNT(*) returns one row, so moveToFirst normally succeeds; the 0 default covers an
            // empty cursor.
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
