package app.data.local;

import android.database.Cursor;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Loads up to limit favorite ids that are not soft-deleted, newest updatedAt first, and encodes
 * them through the repository.
 */
public final class LoadFavoriteIdsSuspend extends q5.i_2 implements v5.p_2 {
	public final HistoryRepository owner;
	public final int limit;

	public LoadFavoriteIdsSuspend(int limit, HistoryRepository historyRepository, o5.e_2 continuation) {
		super(continuation);
		this.owner = historyRepository;
		this.limit = limit;
	}

	@Override
	public final o5.e_2 a(Object scope, o5.e_2 continuation) {
		return new LoadFavoriteIdsSuspend(this.limit, this.owner, continuation);
	}

	@Override
	public final Object i(Object scope, Object continuation) {
		return ((LoadFavoriteIdsSuspend) a((d6.y_2) scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
	}

	@Override
	public final Object j(Object result) {
		ResultKt.throwOnFailure(result);
		HistoryRepository historyRepository = this.owner;
		LocalLibraryDao localLibraryDao = historyRepository.dao;
		o3.y_2 query = o3.y_2.a("SELECT contentId FROM favorites WHERE deletedAt IS NULL ORDER BY updatedAt DESC LIMIT ?",
				1);
		query.p(1, this.limit);
		((o3.w_2) localLibraryDao.database).b();
		Cursor cursor = c2.a_2.Z((o3.w_2) localLibraryDao.database, query);
		ArrayList ids;
		try {
			// The capacity comes from the row count. A NULL contentId is added as null rather than
			// skipped.
			ids = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				ids.add(cursor.isNull(0) ? null : cursor.getString(0));
			}
		} finally {
			cursor.close();
			query.u();
		}
		return HistoryRepository.toJsonArrayString(historyRepository, ids);
	}
}
