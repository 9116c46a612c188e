package app.player;

import app.continuation.ContinuationHandle;
import app.scope.TaskScope;
import app.suspend.SuspendBlock;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that runs one no-argument action and then completes.
 */
public final class ActionInvoker extends SuspendBlock implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ActionInvoker(Function0 noArgFunction, ContinuationHandle continuation) {
        super(continuation);
        this.action = noArgFunction;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // The scope is not used; each run gets a new block with the same action.
        return new ActionInvoker(this.action, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ActionInvoker invoker = (ActionInvoker) create((TaskScope) p1, (ContinuationHandle) p2);
        Object unit = Unit.INSTANCE;
        invoker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
