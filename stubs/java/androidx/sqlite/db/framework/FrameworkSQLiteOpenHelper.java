// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper: a SQLiteOpenHelper that hands its events to the Room callback.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final OpenHelper delegate;

    /**
     * useNoBackupDirectory and allowDataLossOnRecovery are ignored here, while the library uses
     * them.
     */
    public FrameworkSQLiteOpenHelper(Context context, String name, RoomOpenHelper callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.delegate = new OpenHelper(context, name, callback);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // A new wrapper is made on each call, where the library reuses one per database.
        return new SupportSQLiteDatabase(delegate.getWritableDatabase());
    }

    @Override
    public void close() {
        delegate.close();
    }

    static final class OpenHelper extends SQLiteOpenHelper {
        private final RoomOpenHelper callback;

        OpenHelper(Context context, String name, RoomOpenHelper callback) {
            super(context, name, null, callback.version);
            this.callback = callback;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(new SupportSQLiteDatabase(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(new SupportSQLiteDatabase(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(new SupportSQLiteDatabase(db));
        }
    }
}
