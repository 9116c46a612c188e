// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl under the name suspending.BaseContinuationImpl: the real class.
package suspending;

public abstract class BaseContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BaseContinuationImpl(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
