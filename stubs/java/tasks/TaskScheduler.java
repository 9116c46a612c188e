// Stand-in for okhttp3.internal.concurrent.TaskRunner.INSTANCE under the name tasks.TaskScheduler.shared: holds the real one.
package tasks;

import okhttp3.internal.concurrent.TaskRunner;

public final class TaskScheduler {
    public static final TaskScheduler shared = new TaskScheduler(TaskRunner.INSTANCE);
    public final TaskRunner runner;

    private TaskScheduler(TaskRunner runner) {
        this.runner = runner;
    }
}
