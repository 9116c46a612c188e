// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2) under the name coroutines.SuspendBlock: the real class, with create taking continuation.Resumable.
package coroutines;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuation.Resumable {
    public SuspendBlock(continuation.Resumable completion) {
        super(2, completion);
    }

    public abstract continuation.Resumable create(Object value, continuation.Resumable completion);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(q5.Bridge.scope(value), (continuation.Resumable) q5.Bridge.continuation(completion));
    }
}
