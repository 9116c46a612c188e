// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement under its R8 name r3.h_2 (also statement.SupportStatement): hands on to SQLiteStatement.
package r3;

import android.database.sqlite.SQLiteStatement;

public final class h_2 {
    private final SQLiteStatement delegate;

    public h_2(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    /** bindNull */
    public void C(int index) {
        delegate.bindNull(index);
    }

    /** bindString(value, index) */
    public void D(String value, int index) {
        delegate.bindString(index, value);
    }

    /** bindLong */
    public void p(int index, long value) {
        delegate.bindLong(index, value);
    }

    /** executeUpdateDelete */
    public int v() {
        return delegate.executeUpdateDelete();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    /** bindNull (the readable name) */
    public void bindNull(int index) {
        C(index);
    }

    /** bindString (the readable name) */
    public void bindString(String value, int index) {
        D(value, index);
    }

    /** bindLong (the readable name) */
    public void bindLong(int index, long value) {
        p(index, value);
    }
}
