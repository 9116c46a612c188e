// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper under the name platform.PlatformOpenHelper: a SQLiteOpenHelper that hands its events to the Room callback.
package platform;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import database.OpenHelperCallback;
import sqlite.DatabaseOpenHelper;
import sqlite.SupportSQLiteDatabase;

public final class PlatformOpenHelper extends SQLiteOpenHelper implements DatabaseOpenHelper {
    private final OpenHelperCallback callback;

    public PlatformOpenHelper(Context context, String name, OpenHelperCallback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    /** getWritableDatabase */
    @Override
    public SupportSQLiteDatabase J() {
        return new SupportSQLiteDatabase(getWritableDatabase());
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
