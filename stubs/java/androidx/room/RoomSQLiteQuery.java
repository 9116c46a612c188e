// Stand-in for androidx.room.RoomSQLiteQuery: SQL with bound arguments, bound into the framework query when it runs.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

public final class RoomSQLiteQuery {
    public final String sql;
    private final Object[] arguments;

    private RoomSQLiteQuery(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new Object[argumentCount + 1];
    }

    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        // A new query every call; Room takes one from a shared pool.
        return new RoomSQLiteQuery(sql, argumentCount);
    }

    public void bindNull(int index) {
        arguments[index] = null;
    }

    /** bindString, with the arguments in the order the app passes them */
    public void bindString(String value, int index) {
        arguments[index] = value;
    }

    public void bindLong(int index, long value) {
        arguments[index] = value;
    }

    /** Queries are not pooled here, so nothing is kept. */
    public void release() {
    }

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
}
