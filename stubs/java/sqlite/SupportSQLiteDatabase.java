// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase under the name sqlite.SupportSQLiteDatabase: hands on to the SQLiteDatabase it wraps.
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public final class SupportSQLiteDatabase {
    public final SQLiteDatabase db;

    public SupportSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /** compileStatement */
    public r3.h_2 w(String sql) {
        return new r3.h_2(db.compileStatement(sql));
    }

    /** query(SupportSQLiteQuery): the arguments are bound into the framework query */
    public Cursor query(o3.y_2 query) {
        return db.rawQueryWithFactory((database, driver, editTable, sqLiteQuery) -> {
            query.bindTo(sqLiteQuery);
            return new SQLiteCursor(driver, editTable, sqLiteQuery);
        }, query.sql, new String[0], null);
    }
}
