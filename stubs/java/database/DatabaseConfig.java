// Stand-in for androidx.room.DatabaseConfiguration under the name database.DatabaseConfig: the context and file name the open helper uses.
package database;

import android.content.Context;

public final class DatabaseConfig {
    public final Context context;
    public final String name;

    public DatabaseConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
