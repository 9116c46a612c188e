// Stand-in for okhttp3.internal.connection.RealConnectionPool (R8 fixed 5 idle connections kept 5 units) under the name pool.ExpiringPool: holds the real one.
package pool;

import java.util.concurrent.TimeUnit;
import okhttp3.internal.connection.RealConnectionPool;
import tasks.TaskScheduler;

public final class ExpiringPool {
    public final RealConnectionPool pool;

    public ExpiringPool(TaskScheduler scheduler, TimeUnit timeUnit) {
        this.pool = new RealConnectionPool(scheduler.runner, 5, 5L, timeUnit);
    }
}
