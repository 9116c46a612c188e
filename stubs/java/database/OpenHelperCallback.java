// Stand-in for androidx.room.RoomOpenHelper under the name database.OpenHelperCallback: creates the schema through the delegate (AppDataHolder) and validates it on open.
package database;

import app.support.AppDataHolder;
import common.ValidationResult;
import sqlite.SupportSQLiteDatabase;

public final class OpenHelperCallback {
    public final int version;

    public OpenHelperCallback(DatabaseConfig config, AppDataHolder delegate) {
        this.version = delegate.size;
    }

    public void onCreate(SupportSQLiteDatabase db) {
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
}
