// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper under the name sqlite.DatabaseOpenHelper: J() = getWritableDatabase().
package sqlite;

public interface DatabaseOpenHelper extends java.io.Closeable {
    SupportSQLiteDatabase J();
}
