// Stand-in for androidx.room.RoomDatabase.Builder under its R8 name o3.v_2, with the class StorageDatabase and the name "app_storage.db" inlined as in the app: a() = build().
package o3;

import android.content.Context;

public final class v_2 {
    private final Context context;

    public v_2(Context context) {
        this.context = context;
    }

    /** build */
    public w_2 a() {
        w_2 database = new io.lift.app.storage.StorageDatabase_Impl();
        database.init(new database.DatabaseConfig(context, "app_storage.db"));
        return database;
    }
}
