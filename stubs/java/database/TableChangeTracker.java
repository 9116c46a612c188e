// Stand-in for androidx.room.InvalidationTracker under the name database.TableChangeTracker: holds the tracked tables; nothing in the app observes them.
package database;

import java.util.Map;

public final class TableChangeTracker {
    public final o3.w_2 database;
    public final String[] tableNames;

    public TableChangeTracker(o3.w_2 database, Map shadowTablesMap, Map viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }
}
