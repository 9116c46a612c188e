// Stand-in for Room DBUtil and CursorUtil under the name sqlutil.DbUtil: hands on to c2.a_2.
package sqlutil;

import android.database.Cursor;

public final class DbUtil {
    private DbUtil() {
    }

    public static Cursor query(o3.w_2 database, o3.y_2 query) {
        return c2.a_2.Z(database, query);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return c2.a_2.r(cursor, name);
    }
}
