// Stand-in for androidx.room.TransactionExecutor: runs its queued tasks one after another on the executor it wraps.
package androidx.room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TransactionExecutor {
    public Executor mExecutor;
    public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
    public Runnable mActive;

    public synchronized void scheduleNext() {
        mActive = mTasks.poll();
        if (mActive != null) {
            mExecutor.execute(mActive);
        }
    }
}
