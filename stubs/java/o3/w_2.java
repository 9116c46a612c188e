// Stand-in for androidx.room.RoomDatabase under its R8 name o3.w_2: transactions and queries hand on to android.database.sqlite through the open helper.
package o3;

import android.os.Looper;

import database.DatabaseConfig;
import database.TableChangeTracker;
import sqlite.DatabaseOpenHelper;

public abstract class w_2 {
    private DatabaseOpenHelper openHelper;

    /** init(configuration) */
    public void init(DatabaseConfig config) {
        this.openHelper = e(config);
    }

    /** assertNotMainThread */
    public void a() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** assertNotSuspendingTransaction: this runtime has no suspending transactions */
    public void b() {
    }

    /** beginTransaction: nests, as SQLiteDatabase transactions do */
    public void c() {
        a();
        g().J().db.beginTransaction();
    }

    /** setTransactionSuccessful */
    public void m() {
        g().J().db.setTransactionSuccessful();
    }

    /** endTransaction */
    public void j() {
        g().J().db.endTransaction();
    }

    /** runInTransaction(Runnable) */
    public void l(Runnable body) {
        c();
        try {
            body.run();
            m();
        } finally {
            j();
        }
    }

    /** getOpenHelper */
    public DatabaseOpenHelper g() {
        return openHelper;
    }

    /** createInvalidationTracker */
    public abstract TableChangeTracker d();

    /** createOpenHelper */
    public abstract DatabaseOpenHelper e(DatabaseConfig config);

    /** getAutoMigrations */
    public abstract java.util.List f(java.util.LinkedHashMap autoMigrationSpecs);

    /** getRequiredAutoMigrationSpecs */
    public abstract java.util.Set h();

    /** getRequiredTypeConverters */
    public abstract java.util.Map i();

    /** assertNotSuspendingTransaction (the readable name) */
    public void assertNotSuspendingTransaction() {
        b();
    }
}
