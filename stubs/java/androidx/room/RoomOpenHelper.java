// Stand-in for androidx.room.RoomOpenHelper: creates the schema through the delegate (AppDataHolder) and validates it on open.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.support.AppDataHolder;

public final class RoomOpenHelper {
    public final int version;

    public RoomOpenHelper(DatabaseConfiguration config, AppDataHolder delegate) {
        this.version = delegate.size;
    }

    public void onCreate(SupportSQLiteDatabase db) {
        // Only the tables are created; Room also writes the identity hash to room_master_table.
        AppDataHolder.createTables(db);
    }

    /** No migrations are declared, so any version change fails as in Room. */
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
    }

    public void onOpen(SupportSQLiteDatabase db) {
        ValidationResult result = AppDataHolder.validateTables(db);
        if (!result.isValid) {
            throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.expectedFoundMsg);
        }
    }

    /** (message, valid), in the order the app passes them. */
    public static final class ValidationResult {
        public final String expectedFoundMsg;
        public final boolean isValid;

        public ValidationResult(String expectedFoundMsg, boolean isValid) {
            this.expectedFoundMsg = expectedFoundMsg;
            this.isValid = isValid;
        }
    }
}
