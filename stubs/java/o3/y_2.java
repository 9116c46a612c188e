// Stand-in for androidx.room.RoomSQLiteQuery under its R8 name o3.y_2 (also sql.RoomSqlQuery): SQL with bound arguments, bound into the framework query when it runs.
package o3;

import android.database.sqlite.SQLiteProgram;

public final class y_2 {
    public final String sql;
    private final Object[] arguments;

    private y_2(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount + 1];
    }

    /** acquire(sql, argumentCount) */
    public static y_2 a(String sql, int argumentCount) {
        return new y_2(sql, argumentCount);
    }

    /** bindNull */
    public void C(int index) {
        arguments[index] = null;
    }

    /** bindString(value, index) */
    public void D(String value, int index) {
        arguments[index] = value;
    }

    /** bindLong */
    public void p(int index, long value) {
        arguments[index] = value;
    }

    /** release: queries are not pooled here, so nothing is kept */
    public void u() {
    }

    /** bindTo(program) */
    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index < arguments.length; index++) {
            Object value = arguments[index];
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Long) {
                program.bindLong(index, (Long) value);
            } else {
                program.bindString(index, (String) value);
            }
        }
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

    /** release (the readable name) */
    public void release() {
        u();
    }
}
