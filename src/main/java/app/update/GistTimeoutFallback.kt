/*
 * Fetches the gist domains but gives up after eight seconds, returning an empty list with reason
 * gist_timeout.
 */
package app.update

import app.update.DomainRepository.DomainsFetchResult

import kotlinx.coroutines.withTimeoutOrNull

internal class GistTimeoutFallback(private val repository: DomainRepository) {
    suspend fun fetch(): DomainsFetchResult = withTimeoutOrNull(8000L) {
        GistDomainsFetcher(repository).resolve()
    } ?: DomainsFetchResult("gist_timeout", emptyList())
}
