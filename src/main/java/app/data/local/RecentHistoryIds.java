/*
 * Runs one blocking query against the history table through the repository's dao. The collected
 * ids go to the repository for JSON encoding only after the cursor and statement have been
 * released.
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

/**
 * Suspend block that reads the contentId of up to limit live history rows, newest updatedAt first,
 * and hands the list to HistoryRepository.toJsonArrayString for encoding.
 */
public final class RecentHistoryIds extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HistoryRepository repository;

    /**
     * Row cap bound into LIMIT. A value of 0 yields an empty list, and in SQLite a negative limit
     * removes the cap.
     */
    public final int limit;

    public RecentHistoryIds(int limit, HistoryRepository historyRepository, Continuation completion) {
        super(2, completion);
        this.repository = historyRepository;
        this.limit = limit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RecentHistoryIds(this.limit, this.repository, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecentHistoryIds) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ArrayList arrayList;
        ResultKt.throwOnFailure(result);
        HistoryRepository historyRepository = this.repository;
        LocalLibraryDao dao = historyRepository.dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT contentId FROM history WHERE deletedAt IS NULL ORDER BY updatedAt DESC LIMIT ?", 1);
        statement.bindLong(1, this.limit);
        RoomDatabase roomDatabase = (RoomDatabase) dao.database;
        // Throws if a suspending Room transaction is active on this thread, since the query below
        // blocks.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, statement);
        try {
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only contentId is selected, so column 0 is read. A null contentId stays in the
                // list as a null element rather than being skipped.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        // Encoding runs after the finally block, so any failure there happens with the cursor
        // already closed.
        return HistoryRepository.toJsonArrayString(historyRepository, arrayList);
    }
}
