/*
 * Delegates domain fetching to the repository's gist fetch.
 */
package app.update

import app.update.DomainRepository.DomainsFetchResult

internal class GistDomainsFetcher(private val repository: DomainRepository) {
    suspend fun resolve(): DomainsFetchResult = repository.fetchGistDomains()
}
