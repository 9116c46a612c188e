// Stand-in for kotlinx.coroutines.Job under the name tasks.TaskHandle: cancel hands on to the real job.
package tasks;

public final class TaskHandle {
    private final kotlinx.coroutines.Job job;

    public TaskHandle(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    public void cancel() {
        job.cancel(null);
    }
}
