// Stand-in for kotlinx.coroutines.CancellableContinuation under the name awaiting.ResumableTask.
package awaiting;

public interface ResumableTask {
}
