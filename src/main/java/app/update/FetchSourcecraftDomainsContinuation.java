/*
 * Holds the paused state of DomainRepository.fetchSourcecraftDomains, which is the resume result
 * and a step label. Resuming stores both and calls fetchSourcecraftDomains again with owner as the
 * repository and this object as the continuation, so the fetch continues from its saved step.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSourcecraftDomainsContinuation extends ContinuationImpl {
    public int label;
    public DomainRepository repository;
    public final DomainRepository owner;
    public Object result;

    public FetchSourcecraftDomainsContinuation(DomainRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return DomainRepository.fetchSourcecraftDomains(this.owner, this);
    }
}
