/*
 * Carries the suspended state of MainWebActivity.probeDomains. On resumption invokeSuspend saves
 * the result, sets the top bit of label and calls probeDomains again with this object, passing
 * null and 0 for the other arguments.
 */
package app.update;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeDomainsContinuation extends ContinuationImpl {
    public ArrayList domains;
    public Object result;
    public int label;
    public final MainWebActivity owner;

    public ProbeDomainsContinuation(MainWebActivity activity, Continuation continuation) {
        super(continuation);
        this.owner = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainWebActivity.probeDomains(this.owner, null, 0, this);
    }
}
