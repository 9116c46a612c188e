// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2) under the name app.suspend.SuspendBlock: the real class, with create taking app.continuation.ContinuationHandle.
package app.suspend;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.continuation.ContinuationHandle {
    public SuspendBlock(app.continuation.ContinuationHandle completion) {
        super(2, completion);
    }

    public abstract app.continuation.ContinuationHandle create(Object value, app.continuation.ContinuationHandle completion);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(q5.Bridge.scope(value), (app.continuation.ContinuationHandle) q5.Bridge.continuation(completion));
    }
}
