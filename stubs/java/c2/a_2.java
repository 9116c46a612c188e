// Stand-in for the R8-merged Room DBUtil and CursorUtil under the name c2.a_2 (also sqlutil.DbUtil): query through the database's open helper, column lookup on the cursor.
package c2;

import android.database.Cursor;

public final class a_2 {
    private a_2() {
    }

    /** DBUtil.query(db, query, maybeCopy = false, signal = null) */
    public static Cursor Z(o3.w_2 database, o3.y_2 query) {
        return database.g().J().query(query);
    }

    /** CursorUtil.getColumnIndexOrThrow */
    public static int r(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
