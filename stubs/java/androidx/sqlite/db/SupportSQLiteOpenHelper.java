// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper.
package androidx.sqlite.db;

/**
 * Declares only getWritableDatabase, unlike the library interface, which also has
 * getReadableDatabase.
 */
public interface SupportSQLiteOpenHelper extends java.io.Closeable {
    SupportSQLiteDatabase getWritableDatabase();
}
