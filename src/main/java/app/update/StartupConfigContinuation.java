/*
 * Holds the suspension state of MainWebActivity.getStartupConfig. On resumption, invokeSuspend
 * records the delivered result and calls getStartupConfig again with a null first argument and
 * this object as continuation.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartupConfigContinuation extends ContinuationImpl {
    public Object result;
    public final MainWebActivity activity;
    public int label;

    public StartupConfigContinuation(MainWebActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.activity.getStartupConfig(null, this);
    }
}
