package app.update

import app.update.DomainRepository.DomainsFetchResult

internal class StartupDomainResolver(private val repository: DomainRepository) {
    suspend fun resolve(): DomainsFetchResult = repository.fetchGistDomains()
}
