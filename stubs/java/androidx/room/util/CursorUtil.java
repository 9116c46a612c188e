// Stand-in for androidx.room.util.CursorUtil: column lookup on the cursor.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        // Room also tries the backquoted name before throwing.
        return cursor.getColumnIndexOrThrow(name);
    }
}
