// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2) under the name suspending.SuspendBlock: the real class, with create taking continuations.ContinuationRef.
package suspending;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuations.ContinuationRef {
    public SuspendBlock(continuations.ContinuationRef completion) {
        super(2, completion);
    }

    public abstract continuations.ContinuationRef create(Object value, continuations.ContinuationRef completion);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(q5.Bridge.scope(value), (continuations.ContinuationRef) q5.Bridge.continuation(completion));
    }
}
