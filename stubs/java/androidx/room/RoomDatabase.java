// Stand-in for androidx.room.RoomDatabase: transactions and queries hand on to android.database.sqlite through the open helper.
package androidx.room;

import android.content.Context;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public abstract class RoomDatabase {
    private SupportSQLiteOpenHelper openHelper;

    public void init(DatabaseConfiguration config) {
        this.openHelper = createOpenHelper(config);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** This runtime has no suspending transactions. */
    public void assertNotSuspendingTransaction() {
    }

    /** Nests, as SQLiteDatabase transactions do. */
    public void beginTransaction() {
        assertNotMainThread();
        // No trigger sync and always exclusive, unlike Room, which syncs invalidation triggers and
        // goes non-exclusive under write-ahead logging.
        getOpenHelper().getWritableDatabase().db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        getOpenHelper().getWritableDatabase().db.setTransactionSuccessful();
    }

    public void endTransaction() {
        // Ends without refreshing the invalidation tracker, unlike Room, which refreshes it after
        // the outermost transaction.
        getOpenHelper().getWritableDatabase().db.endTransaction();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    public abstract java.util.List getAutoMigrations(java.util.LinkedHashMap autoMigrationSpecs);

    public abstract java.util.Set getRequiredAutoMigrationSpecs();

    public abstract java.util.Map getRequiredTypeConverters();

    /** Room.databaseBuilder(context, StorageDatabase.class, "app_storage.db"), with the class and the name inlined as in the app. */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RoomDatabase build() {
            RoomDatabase database = new io.lift.app.storage.StorageDatabase_Impl();
            database.init(new DatabaseConfiguration(context, "app_storage.db"));
            return database;
        }
    }
}
