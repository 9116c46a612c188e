package app.update

import kotlinx.coroutines.coroutineScope

/**
 * Runs the remote domain fetch in its own coroutine scope.
 */
internal class LoadDomainsLambda(private val activity: MainWebActivity) {

    suspend operator fun invoke(): Any? {
        val domainRepository = activity.domainRepository
        // coroutineScope waits for both async fetches, and a failure in one cancels the other.
        return coroutineScope { FetchRemoteDomainsLambda(domainRepository)(this) }
    }
}
