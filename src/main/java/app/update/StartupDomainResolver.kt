package app.update

internal class StartupDomainResolver(private val repository: DomainRepository) {
    suspend fun resolve(): DomainsFetchResult = repository.fetchGistDomains()
}
