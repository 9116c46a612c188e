// Stand-in for androidx.room.util.TableInfo: a table's columns, foreign keys and created indices, read from the database with bound pragma queries.
package androidx.room.util;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TableInfo {
    public final String name;
    public final Map columns;
    public final Set foreignKeys;
    public final Set indices;

    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** read(database, tableName): foreign keys and indices are kept as their pragma rows in text */
    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        String[] table = {tableName};
        HashMap<String, Column> columns = new HashMap<>();
        try (Cursor cursor = database.db.rawQuery("SELECT name, type, \"notnull\", pk, dflt_value FROM pragma_table_info(?)", table)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0), new Column(cursor.getInt(3), 2, cursor.getString(0), cursor.getString(1), cursor.getString(4), cursor.getInt(2) != 0));
            }
        }
        HashSet<String> foreignKeys = new HashSet<>();
        try (Cursor cursor = database.db.rawQuery("SELECT \"table\", \"from\", \"to\", on_update, on_delete FROM pragma_foreign_key_list(?)", table)) {
            while (cursor.moveToNext()) {
                foreignKeys.add(cursor.getString(0) + "(" + cursor.getString(1) + "->" + cursor.getString(2) + ") " + cursor.getString(3) + " " + cursor.getString(4));
            }
        }
        HashSet<String> indices = new HashSet<>();
        try (Cursor cursor = database.db.rawQuery("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", table)) {
            while (cursor.moveToNext()) {
                indices.add(cursor.getString(0) + (cursor.getInt(1) != 0 ? " unique" : ""));
            }
        }
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TableInfo)) {
            return false;
        }
        TableInfo table = (TableInfo) other;
        return name.equals(table.name) && columns.equals(table.columns) && foreignKeys.equals(table.foreignKeys) && indices.equals(table.indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /** (primaryKeyPosition, createdFrom, name, type, defaultValue, notNull), in the order the app passes them. */
    public static final class Column {
        public final int primaryKeyPosition;
        public final String name;
        public final String type;
        public final String defaultValue;
        public final boolean notNull;

        /**
         * The createdFrom argument is dropped, while Room's Column keeps it and uses it to decide
         * when default values are compared.
         */
        public Column(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
            this.primaryKeyPosition = primaryKeyPosition;
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            this.notNull = notNull;
        }

        /** A default value is compared only when both sides know one, as Room does for entity-declared columns. */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Column)) {
                return false;
            }
            Column column = (Column) other;
            // Types are compared as text ignoring case, whereas Room compares the affinity derived
            // from each type, so INT and INTEGER differ here but match in Room.
            return primaryKeyPosition == column.primaryKeyPosition && name.equals(column.name) && notNull == column.notNull && type.equalsIgnoreCase(column.type)
                    && (defaultValue == null || column.defaultValue == null || defaultValue.equals(column.defaultValue));
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }
}
