// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under its R8 name: j = invokeSuspend.
package q5;

public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl implements o5.e_2 {
    public c_2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    public abstract Object j(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return j(result);
    }
}
