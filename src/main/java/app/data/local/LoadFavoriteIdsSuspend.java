/*
 * Reads, as a coroutine body, the ids of favorites whose deletedAt is null, newest updatedAt first
 * and capped at the given limit. It hands the list to HistoryRepository.toJsonArrayString and
 * returns that result. The query blocks on the calling thread, since nothing in the body suspends.
 */
package app.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadFavoriteIdsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
	public final HistoryRepository owner;
	public final int limit;

	public LoadFavoriteIdsSuspend(int limit, HistoryRepository historyRepository, Continuation continuation) {
		super(2, continuation);
		this.owner = historyRepository;
		this.limit = limit;
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		return new LoadFavoriteIdsSuspend(this.limit, this.owner, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((LoadFavoriteIdsSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		HistoryRepository historyRepository = this.owner;
		LocalLibraryDao localLibraryDao = historyRepository.dao;
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT contentId FROM favorites WHERE deletedAt IS NULL ORDER BY updatedAt DESC LIMIT ?",
				1);
		// SQLite treats a negative LIMIT as no limit, and a limit of 0 yields an empty list.
		query.bindLong(1, this.limit);
		((RoomDatabase) localLibraryDao.database).assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query((RoomDatabase) localLibraryDao.database, query);
		ArrayList ids;
		try {
			ids = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				// A NULL contentId is kept as a null entry rather than skipped, so the list length
				// equals the row count.
				ids.add(cursor.isNull(0) ? null : cursor.getString(0));
			}
		} finally {
			// Closing the cursor and releasing the pooled query both run in finally, so neither is
			// left open when reading a row throws.
			cursor.close();
			query.release();
		}
		return HistoryRepository.toJsonArrayString(historyRepository, ids);
	}
}
