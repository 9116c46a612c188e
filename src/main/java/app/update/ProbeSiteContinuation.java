/*
 * Holds the suspension state of DomainRepository.probeSite. When resumed, invokeSuspend saves the
 * delivered result and re-enters probeSite with a null first argument and this object as its
 * continuation.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeSiteContinuation extends ContinuationImpl {
    public Object result;
    public final DomainRepository repository;
    public int label;

    public ProbeSiteContinuation(DomainRepository domainRepository, Continuation continuation) {
        super(continuation);
        this.repository = domainRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.probeSite(null, this);
    }
}
