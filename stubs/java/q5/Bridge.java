// Stub helper: hands the real kotlinx objects (continuations, scopes) to the app's code under its renamed interfaces.
package q5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class Bridge {
    private Bridge() {
    }

    /** The continuation as every renamed Continuation interface. */
    public static Continuation continuation(Continuation real) {
        return real instanceof ForeignContinuation || real == null ? real : new ForeignContinuation(real);
    }

    /** A real scope as every renamed CoroutineScope interface; other values pass unchanged. */
    public static Object scope(Object value) {
        return value instanceof CoroutineScope && !(value instanceof ForeignScope) ? new ForeignScope((CoroutineScope) value) : value;
    }

    static final class ForeignContinuation implements o5.e_2, continuation.Completion, continuation.Resumable, app.continuation.ContinuationHandle, continuations.ContinuationRef {
        private final Continuation real;

        ForeignContinuation(Continuation real) {
            this.real = real;
        }

        @Override
        public CoroutineContext getContext() {
            return real.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            real.resumeWith(result);
        }
    }

    static final class ForeignScope implements d6.y_2, scope.TaskScope, app.scope.TaskScope, coroutines.TaskScope {
        private final CoroutineScope real;

        ForeignScope(CoroutineScope real) {
            this.real = real;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return real.getCoroutineContext();
        }
    }
}
