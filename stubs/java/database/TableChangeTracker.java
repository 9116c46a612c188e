// Stand-in for androidx.room.InvalidationTracker under the name database.TableChangeTracker: what StorageDatabase_Impl.d() builds; nothing in the app observes its tables.
package database;

import java.util.Map;

public final class TableChangeTracker {
    public TableChangeTracker(o3.w_2 database, Map shadowTablesMap, Map viewTables, String... tableNames) {
    }
}
