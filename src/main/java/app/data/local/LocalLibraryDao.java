/*
 * Runs the local library's SQLite work on a Room database. It looks up single rows in favorites
 * and playback_progress, inserts favorite, history and progress rows through adapters, and runs
 * pooled update statements that bind a timestamp, a source and the marker "local_only". Each write
 * asserts it is not inside a suspending transaction, opens its own transaction and commits only
 * when the statement or adapter returns without throwing. One call is therefore all-or-nothing,
 * but separate calls are never grouped. The fields are typed Object and cast at each use, so the
 * constructor decides which methods work: the RoomDatabase one fills them with what the queries
 * need, and the no-arg one with the shape parts that build() reads.
 */
package app.data.local;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeUtils;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class LocalLibraryDao {
	/**
	 * Cast to RoomDatabase by every query and write; the no-arg constructor stores a corner
	 * treatment here instead.
	 */
	public Object database;
	/**
	 * With a database, each insert slot holds an EntityUpsertAdapter built over that same database
	 * with its own selector.
	 */
	public Object favoriteInsertAdapter;
	public Object historyInsertAdapter;
	public Object progressInsertAdapter;
	public Object catalogFilterInsertAdapter;
	/**
	 * With a database, each statement slot holds a pooled SoftDeleteStatement; a write method
	 * acquires from its slot and releases back to that same slot in its finally block.
	 */
	public Object softDeleteFavoriteStatement;
	public Object softDeleteFavoritesStatement;
	public Object softDeleteHistoryEntryStatement;
	public Object deleteCatalogFilterStatement;
	public Object softDeleteHistoryStatement;
	public Object softDeleteProgressStatement;
	public Object softDeleteCatalogFilterStatement;

	// Default slot values used when this instance is turned into a ShapeAppearanceModel by build().
	public LocalLibraryDao() {
		database = new RoundedCornerTreatment();
		favoriteInsertAdapter = new RoundedCornerTreatment();
		historyInsertAdapter = new RoundedCornerTreatment();
		progressInsertAdapter = new RoundedCornerTreatment();
		catalogFilterInsertAdapter = new AbsoluteCornerSize(0.0F);
		softDeleteFavoriteStatement = new AbsoluteCornerSize(0.0F);
		softDeleteFavoritesStatement = new AbsoluteCornerSize(0.0F);
		softDeleteHistoryEntryStatement = new AbsoluteCornerSize(0.0F);
		deleteCatalogFilterStatement = MaterialShapeUtils.createDefaultEdgeTreatment();
		softDeleteHistoryStatement = MaterialShapeUtils.createDefaultEdgeTreatment();
		softDeleteProgressStatement = MaterialShapeUtils.createDefaultEdgeTreatment();
		softDeleteCatalogFilterStatement = MaterialShapeUtils.createDefaultEdgeTreatment();
	}

	/**
	 * Only RoundedCornerTreatment and CutCornerTreatment reach getClass(), which throws on nothing
	 * else. Any other type, and null, returns at once.
	 */
	public static void checkTreatment(CornerTreatment treatment) {
		CornerTreatment checked;
		if (treatment instanceof RoundedCornerTreatment) {
			checked = (RoundedCornerTreatment) treatment;
		} else {
			if (!(treatment instanceof CutCornerTreatment)) {
				return;
			}
			checked = (CutCornerTreatment) treatment;
		}
		checked.getClass();
	}

	public final ShapeAppearanceModel build() {
		// Copies the twelve slots in declaration order: four corner treatments, four corner sizes,
		// then the top, right, bottom and left edges.
		ShapeAppearanceModel result = new ShapeAppearanceModel(0);
		result.topLeftCorner = (CornerTreatment) database;
		result.topRightCorner = (CornerTreatment) favoriteInsertAdapter;
		result.bottomRightCorner = (CornerTreatment) historyInsertAdapter;
		result.bottomLeftCorner = (CornerTreatment) progressInsertAdapter;
		result.topLeftCornerSize = (CornerSize) catalogFilterInsertAdapter;
		result.topRightCornerSize = (CornerSize) softDeleteFavoriteStatement;
		result.bottomRightCornerSize = (CornerSize) softDeleteFavoritesStatement;
		result.bottomLeftCornerSize = (CornerSize) softDeleteHistoryEntryStatement;
		result.topEdge = (EdgeTreatment) deleteCatalogFilterStatement;
		result.rightEdge = (EdgeTreatment) softDeleteHistoryStatement;
		result.bottomEdge = (EdgeTreatment) softDeleteProgressStatement;
		result.leftEdge = (EdgeTreatment) softDeleteCatalogFilterStatement;
		return result;
	}

	/**
	 * The key is bound without a null check, unlike the lookups. The statement is handed back to
	 * its pool in the outer finally even if the transaction throws.
	 */
	public final void deleteCatalogFilter(String key) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		// Only one parameter is bound, the key at index 1, while the other updates first bind the
		// timestamp, the source and "local_only".
		app.menu.StatementPool statementPool = (app.menu.StatementPool) deleteCatalogFilterStatement;
		FrameworkSQLiteStatement statement = statementPool.acquireStatement();
		statement.bindString(key, 1);
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				// endTransaction without setTransactionSuccessful rolls the work back, so a
				// throwing update leaves the table as it was and the exception reaches the caller;
				// every write below relies on the same pairing.
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			statementPool.releaseStatement(statement);
		}
	}

	public final FavoriteEntity findFavorite(String id) {
		// No deletedAt filter here, so soft-deleted rows are returned too; findProgress filters
		// them out.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE contentId = ? LIMIT 1", 1);
		// A null id binds NULL, and contentId = NULL is never true in SQL, so a null id always
		// returns null.
		if (id == null) {
			query.bindNull(1);
		} else {
			query.bindString(id, 1);
		}
		((RoomDatabase) database).assertNotSuspendingTransaction();
		// The assertion just above throws if this blocking call runs inside a suspending Room
		// transaction; DBUtil.query then returns the cursor that finally closes.
		Cursor cursor = DBUtil.query((RoomDatabase) database, query);
		FavoriteEntity entity;
		try {
			// Columns are looked up by name, so a missing column throws IllegalArgumentException
			// before any row is read.
			int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
			int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
			int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
			int posterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
			int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
			int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
			int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
			int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
			int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
			int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
			int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
			int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
			int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
			entity = null;
			// Only the first row is read; with no match, entity stays null and null is returned.
			if (cursor.moveToFirst()) {
				String contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
				String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
				String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
				String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
				String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
				String payloadJson = cursor.isNull(payloadJsonIndex) ? null : cursor.getString(payloadJsonIndex);
				String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
				String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
				long addedAt = cursor.getLong(addedAtIndex);
				long updatedAt = cursor.getLong(updatedAtIndex);
				// deletedAt is boxed so a NULL column stays null, while addedAt and updatedAt are
				// read as plain longs.
				Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
				String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
				String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
				// This constructor form also carries ownerType, accountId, deletedAt and
				// syncState, which the 10-argument form used by AddFavoriteTask does not take.
				entity = new FavoriteEntity(contentId, contentType, title, poster, year, payloadJson, ownerType, accountId, addedAt, updatedAt, deletedAt, source, syncState);
			}
		} finally {
			cursor.close();
			// query.release() runs after the cursor is closed and in finally, so it also runs when
			// reading a row throws.
			query.release();
		}
		return entity;
	}

	public final PlaybackProgressEntity findProgress(String progressKey) {
		// Matches only rows whose deletedAt is NULL, so the deletedAt read below is always null in
		// a returned entity.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * FROM playback_progress\n        WHERE progressKey = ? AND deletedAt IS NULL\n        LIMIT 1\n    ",
				1);
		// A null key binds NULL, which matches no row, so the result is null.
		if (progressKey == null) {
			query.bindNull(1);
		} else {
			query.bindString(progressKey, 1);
		}
		((RoomDatabase) database).assertNotSuspendingTransaction();
		Cursor cursor = DBUtil.query((RoomDatabase) database, query);
		PlaybackProgressEntity entity;
		try {
			int progressKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressKey");
			int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
			int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
			int kindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
			int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
			int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
			int positionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionMs");
			int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
			int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
			int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
			int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
			int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
			int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
			int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
			int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
			entity = null;
			// At most one row is read; no match returns null.
			if (cursor.moveToFirst()) {
				String key = cursor.isNull(progressKeyIndex) ? null : cursor.getString(progressKeyIndex);
				String contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
				String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
				String kind = cursor.isNull(kindIndex) ? null : cursor.getString(kindIndex);
				// season and deletedAt are boxed so NULL stays null; positionMs, durationMs and
				// updatedAt are read as plain longs.
				Integer season = cursor.isNull(seasonIndex) ? null : Integer.valueOf(cursor.getInt(seasonIndex));
				String episode = cursor.isNull(episodeIndex) ? null : cursor.getString(episodeIndex);
				long positionMs = cursor.getLong(positionMsIndex);
				long durationMs = cursor.getLong(durationMsIndex);
				String payloadJson = cursor.isNull(payloadJsonIndex) ? null : cursor.getString(payloadJsonIndex);
				String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
				String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
				long updatedAt = cursor.getLong(updatedAtIndex);
				Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
				String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
				String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
				// All fifteen columns go into the entity in the order read, including ownerType,
				// accountId and syncState, which the insert in PlaybackSnapshotTask does not pass.
				entity = new PlaybackProgressEntity(key, contentId, contentType, kind, season, episode, positionMs, durationMs, payloadJson, ownerType, accountId, updatedAt, deletedAt, source, syncState);
			}
		} finally {
			cursor.close();
			query.release();
		}
		return entity;
	}

	/**
	 * Binds the timestamp, the source or NULL, and "local_only", then runs the pooled statement in
	 * its own transaction. No row key is bound, so the statement's own SQL alone decides which
	 * rows change.
	 */
	public final void softDeleteFavorites(long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		FrameworkSQLiteStatement statement = ((app.menu.StatementPool) softDeleteFavoritesStatement).acquireStatement();
		// The same timestamp fills two parameters: softDeleteFavorites(5000, "sync") binds 5000,
		// 5000, "sync", "local_only".
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		// The constant "local_only" is bound at 4 in every update here except deleteCatalogFilter.
		statement.bindString("local_only", 4);
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			((app.menu.StatementPool) softDeleteFavoritesStatement).releaseStatement(statement);
		}
	}

	/**
	 * Binds the same four parameters as softDeleteFavorites, on the history statement;
	 * ReplaceIdsSnapshotTask calls it before inserting every history id from a snapshot.
	 */
	public final void softDeleteHistory(long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		app.menu.StatementPool statementPool = (app.menu.StatementPool) softDeleteHistoryStatement;
		FrameworkSQLiteStatement statement = statementPool.acquireStatement();
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		statement.bindString("local_only", 4);
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			statementPool.releaseStatement(statement);
		}
	}

	/**
	 * Same four bindings on the progress statement; PlaybackSnapshotTask calls it once before
	 * inserting its rebuilt rows, and each of those calls commits on its own.
	 */
	public final void softDeleteProgress(long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		app.menu.StatementPool statementPool = (app.menu.StatementPool) softDeleteProgressStatement;
		FrameworkSQLiteStatement statement = statementPool.acquireStatement();
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		statement.bindString("local_only", 4);
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			statementPool.releaseStatement(statement);
		}
	}

	/**
	 * Binds the same four parameters as the soft deletes, plus the key at 5. A null key is passed
	 * straight to bindString, while the sibling updates bind NULL.
	 */
	public final void softDeleteCatalogFilter(String key, long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		app.menu.StatementPool statementPool = (app.menu.StatementPool) softDeleteCatalogFilterStatement;
		FrameworkSQLiteStatement statement = statementPool.acquireStatement();
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		statement.bindString("local_only", 4);
		statement.bindString(key, 5);
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			statementPool.releaseStatement(statement);
		}
	}

	/**
	 * Single-id form of softDeleteFavorites: the same four bindings plus the content id at 5,
	 * where a null id binds NULL, so softDeleteFavorite("a1", 5000, null) binds 5000, 5000, NULL,
	 * "local_only", "a1".
	 */
	public final void softDeleteFavorite(String contentId, long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		FrameworkSQLiteStatement statement = ((app.menu.StatementPool) softDeleteFavoriteStatement).acquireStatement();
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		statement.bindString("local_only", 4);
		if (contentId == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(contentId, 5);
		}
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			((app.menu.StatementPool) softDeleteFavoriteStatement).releaseStatement(statement);
		}
	}

	/**
	 * Same bindings as softDeleteFavorite, on the history entry statement, so a null contentId
	 * binds NULL at 5.
	 */
	public final void softDeleteHistoryEntry(String contentId, long timestamp, String source) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		FrameworkSQLiteStatement statement = ((app.menu.StatementPool) softDeleteHistoryEntryStatement).acquireStatement();
		statement.bindLong(1, timestamp);
		statement.bindLong(2, timestamp);
		if (source == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(source, 3);
		}
		statement.bindString("local_only", 4);
		if (contentId == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(contentId, 5);
		}
		try {
			((RoomDatabase) database).beginTransaction();
			try {
				statement.executeUpdateDelete();
				((RoomDatabase) database).setTransactionSuccessful();
			} finally {
				((RoomDatabase) database).endTransaction();
			}
		} finally {
			((app.menu.StatementPool) softDeleteHistoryEntryStatement).releaseStatement(statement);
		}
	}

	/**
	 * Wraps one adapter insert in its own transaction, so the row is committed only if the insert
	 * returns normally; the adapter decides how a row with an existing key is handled.
	 */
	public final void insertFavorite(FavoriteEntity entity) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		((RoomDatabase) database).beginTransaction();
		try {
			((EntityInsertionAdapter) favoriteInsertAdapter).insert(entity);
			((RoomDatabase) database).setTransactionSuccessful();
		} finally {
			((RoomDatabase) database).endTransaction();
		}
	}

	/**
	 * Same single-insert transaction for history rows; ReplaceIdsSnapshotTask calls it once per
	 * id, so each row commits separately.
	 */
	public final void insertHistory(HistoryEntity entity) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		((RoomDatabase) database).beginTransaction();
		try {
			((EntityInsertionAdapter) historyInsertAdapter).insert(entity);
			((RoomDatabase) database).setTransactionSuccessful();
		} finally {
			((RoomDatabase) database).endTransaction();
		}
	}

	/**
	 * Same pattern for progress rows, with one transaction per call.
	 */
	public final void insertProgress(PlaybackProgressEntity entity) {
		((RoomDatabase) database).assertNotSuspendingTransaction();
		((RoomDatabase) database).beginTransaction();
		try {
			((EntityInsertionAdapter) progressInsertAdapter).insert(entity);
			((RoomDatabase) database).setTransactionSuccessful();
		} finally {
			((RoomDatabase) database).endTransaction();
		}
	}

	/**
	 * Wires the DAO to a database: the four insert slots get EntityUpsertAdapters with selectors 0
	 * to 3, and the seven statement slots get SoftDeleteStatements with distinct selectors over
	 * the same database.
	 */
	public LocalLibraryDao(RoomDatabase database) {
		this.database = database;
		favoriteInsertAdapter = new EntityUpsertAdapter(database, 0);
		historyInsertAdapter = new EntityUpsertAdapter(database, 1);
		progressInsertAdapter = new EntityUpsertAdapter(database, 2);
		catalogFilterInsertAdapter = new EntityUpsertAdapter(database, 3);
		softDeleteFavoriteStatement = new SoftDeleteStatement(database, 2);
		softDeleteFavoritesStatement = new SoftDeleteStatement(database, 3);
		softDeleteHistoryEntryStatement = new SoftDeleteStatement(database, 4);
		deleteCatalogFilterStatement = new SoftDeleteStatement(database, 5);
		softDeleteHistoryStatement = new SoftDeleteStatement(database, 6);
		softDeleteProgressStatement = new SoftDeleteStatement(database, 0);
		softDeleteCatalogFilterStatement = new SoftDeleteStatement(database, 1);
	}

	/**
	 * Assigns nothing, so every field stays null, and the argument is not read.
	 */
	public LocalLibraryDao(int ignored) {}
}
