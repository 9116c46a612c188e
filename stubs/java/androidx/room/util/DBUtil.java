// Stand-in for androidx.room.util.DBUtil: query through the database's open helper.
package androidx.room.util;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DBUtil {
    private DBUtil() {
    }

    /** query(db, query, maybeCopy = false, signal = null) */
    public static Cursor query(RoomDatabase database, RoomSQLiteQuery query) {
        return database.getOpenHelper().getWritableDatabase().query(query);
    }
}
