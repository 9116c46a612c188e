/*
 * Delegates domain fetching to the repository's sourcecraft fetch.
 */
package app.update

import app.update.DomainRepository.DomainsFetchResult

internal class SourcecraftDomainsFetcher(private val repository: DomainRepository) {
    suspend fun resolve(): DomainsFetchResult = repository.fetchSourcecraftDomains()
}
