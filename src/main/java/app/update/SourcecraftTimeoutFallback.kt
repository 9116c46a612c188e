package app.update

import app.update.DomainRepository.DomainsFetchResult
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Calls DomainRepository.fetchSourcecraftDomains() with an 8 second timeout.
 * On timeout returns a "sourcecraft_timeout" result with no domains.
 */
internal class SourcecraftTimeoutFallback(private val repository: DomainRepository) {

    /**
     * A null from withTimeoutOrNull means the 8000 ms limit passed, so it is turned into an error
     * result instead.
     */
    suspend operator fun invoke(): DomainsFetchResult {
        // On timeout the fetch is cancelled, so the 8 s limit holds only as far as the fetch
        // reacts to cancellation.
        val result = withTimeoutOrNull(8000L) {
            repository.fetchSourcecraftDomains()
        }
        // A fetch that finishes in time is passed through as it is, even when it carries its own
        // error.
        return if (result != null) result else {
            DomainsFetchResult("sourcecraft_timeout", emptyList())
        }
    }
}
