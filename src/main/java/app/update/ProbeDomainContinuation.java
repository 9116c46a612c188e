package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for MainWebActivity.probeDomainsFor; label and saved url and version let it
 * continue after suspension.
 */
public final class ProbeDomainContinuation extends ContinuationImpl {
    public String url;
    public String version;
    public int label;
    public Object result;
    public int resultState;
    public final MainWebActivity owner;

    public ProbeDomainContinuation(MainWebActivity activity, Continuation continuation) {
        super(continuation);
        owner = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells probeDomainsFor it is being resumed rather than called fresh.
        this.resultState |= Integer.MIN_VALUE;
        return MainWebActivity.probeDomainsFor(owner, null, null, 0, null, this);
    }
}
