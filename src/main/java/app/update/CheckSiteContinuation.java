/*
 * Holds the paused state of DomainRepository.checkSite, which is the latest resume result and a
 * step label. On resumption it records both and passes itself back into checkSite, which reads
 * these fields to continue from the saved step.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckSiteContinuation extends ContinuationImpl {
    public int label;
    public final DomainRepository repository;
    public Object result;

    public CheckSiteContinuation(DomainRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.repository.checkSite(null, this);
    }
}
