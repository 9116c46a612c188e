/*
 * Two constructors put the shared fields to different uses. Built from a RoomDatabase, it lends
 * one lazily created statement for createQuery's SQL to one holder at a time, with an
 * AtomicBoolean in claimed as the flag. Built from a Context, claimed becomes a map that caches
 * MenuItem wrappers per support item. Each method casts these fields, so it works only on an
 * instance from the matching constructor.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import io.lift.app.LazyInitializer;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class StatementPool {
    public Object claimed;
    public final Object database;
    public Lazy lazyStatement;

    public StatementPool(Context context) {
        this.database = context;
    }

    public final FrameworkSQLiteStatement acquireStatement() {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotMainThread();
        // The compare-and-set lets exactly one caller take the shared statement; while it is
        // claimed, each other caller gets a newly compiled one.
        if (((AtomicBoolean) this.claimed).compareAndSet(false, true)) {
            return (FrameworkSQLiteStatement) this.lazyStatement.getValue();
        } else {
            return this.createStatement();
        }
    }

    public final FrameworkSQLiteStatement createStatement() {
        // createQuery is called afresh each time, and the result is compiled against the writable
        // database.
        String query = createQuery();
        RoomDatabase db = (RoomDatabase) this.database;
        Intrinsics.checkNotNullParameter(query, "sql");
        db.assertNotMainThread();
        db.assertNotSuspendingTransaction();
        return db.getOpenHelper().getWritableDatabase().compileStatement(query);
    }

    public abstract String createQuery();

    public final MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof SupportMenuItem)) {
            return item;
        }
        SupportMenuItem supportItem = (SupportMenuItem) item;
        if (this.claimed == null) {
            this.claimed = new SimpleArrayMap();
        }
        // Repeated calls for the same support item return the same cached wrapper, and the map is
        // created on first use.
        MenuItem existing = (MenuItem) ((SimpleArrayMap) this.claimed).getOrDefault(supportItem, null);
        if (existing != null) {
            return existing;
        }
        Object wrapped = new MenuItemWrapperICS((Context) this.database, supportItem);
        ((SimpleArrayMap) this.claimed).put(supportItem, wrapped);
        return (MenuItem) wrapped;
    }

    public final void releaseStatement(FrameworkSQLiteStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // Only the shared statement clears the flag; statements from createStatement are ignored
        // here.
        if (statement != ((FrameworkSQLiteStatement) this.lazyStatement.getValue())) return;
        ((AtomicBoolean) this.claimed).set(false);
    }

    public StatementPool(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        this.claimed = new AtomicBoolean(false);
        this.lazyStatement = LazyKt.lazy(new LazyInitializer(1, this));
    }
}
