// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (arity 2) under its R8 name: a = create, j = invokeSuspend, i = Function2.invoke.
package q5;

import kotlin.coroutines.Continuation;

public abstract class i_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements o5.e_2 {
    public i_2(o5.e_2 completion) {
        super(2, completion);
    }

    public abstract o5.e_2 a(Object value, o5.e_2 completion);

    public abstract Object j(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return a(Bridge.scope(value), (o5.e_2) Bridge.continuation(completion));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return j(result);
    }

    public Object invoke(Object value, Object completion) {
        return ((v5.p_2) this).i(Bridge.scope(value), Bridge.continuation((Continuation) completion));
    }
}
