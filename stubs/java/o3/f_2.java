// Stand-in for androidx.room.EntityInsertionAdapter under its R8 name o3.f_2 (also persistence.EntityInsertAdapter): a shared statement that binds one entity and inserts it.
package o3;

public abstract class f_2 extends app.menu.StatementPool {
    public f_2(w_2 database) {
        super(database);
    }

    /** bind(statement, entity) */
    public abstract void bind(r3.h_2 statement, Object entity);

    /** insert(entity) */
    public final void i(Object entity) {
        r3.h_2 statement = acquireStatement();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            releaseStatement(statement);
        }
    }
}
