// Stand-in for kotlinx.coroutines.CancellableContinuationImpl under the name awaiting.ResumableTaskImpl: hands on to a real CancellableContinuation; STATE reads its _state as unfinished or not.
package awaiting;

import kotlinx.coroutines.CancellableContinuation;

public final class ResumableTaskImpl implements ResumableTask {
    public static final State STATE = new State();
    private final CancellableContinuation continuation;

    public ResumableTaskImpl(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }

    public static final class State {
        public Object get(ResumableTaskImpl task) {
            return task.continuation.isActive() ? Unfinished.ACTIVE : null;
        }
    }
}
