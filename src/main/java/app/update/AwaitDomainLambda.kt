package app.update

import kotlinx.coroutines.Deferred

/**
 * Awaits the given Deferred in invoke().
 */
internal class AwaitDomainLambda(private val deferred: Deferred<Any?>) {

    /**
     * Suspends until the deferred completes and rethrows its failure or cancellation to the
     * caller.
     */
    suspend operator fun invoke(): Any? = deferred.await()
}
