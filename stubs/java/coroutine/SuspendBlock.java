// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2) under the name coroutine.SuspendBlock: the real class, with create taking continuation.Completion.
package coroutine;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuation.Completion {
    public SuspendBlock(continuation.Completion completion) {
        super(2, completion);
    }

    public abstract continuation.Completion create(Object value, continuation.Completion completion);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(q5.Bridge.scope(value), (continuation.Completion) q5.Bridge.continuation(completion));
    }
}
