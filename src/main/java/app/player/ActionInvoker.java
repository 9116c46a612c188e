/*
 * Wraps a no-argument function as a coroutine body. invoke builds a fresh copy bound to the given
 * continuation with create, and invokeSuspend rethrows any failure passed in, calls the stored
 * function once and returns Unit. Nothing here suspends, so the caller gets Unit straight back.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionInvoker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The function run by invokeSuspend; create hands this same reference to each copy it makes.
     */
    public final Function0 action;

    public ActionInvoker(Function0 noArgFunction, Continuation continuation) {
        super(2, continuation);
        this.action = noArgFunction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionInvoker(this.action, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only checked by the cast; the new instance keeps just the action
        // and the continuation.
        ActionInvoker invoker = (ActionInvoker) create((CoroutineScope) p1, (Continuation) p2);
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
