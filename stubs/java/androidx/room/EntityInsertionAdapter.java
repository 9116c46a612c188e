// Stand-in for androidx.room.EntityInsertionAdapter: a shared statement that binds one entity and inserts it.
package androidx.room;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class EntityInsertionAdapter extends app.menu.StatementPool {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(FrameworkSQLiteStatement statement, Object entity);

    public final void insert(Object entity) {
        FrameworkSQLiteStatement statement = acquireStatement();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            releaseStatement(statement);
        }
    }
}
