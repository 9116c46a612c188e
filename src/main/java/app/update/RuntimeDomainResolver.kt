package app.update

internal class RuntimeDomainResolver(private val repository: DomainRepository) {
    suspend fun resolve(): DomainsFetchResult = repository.fetchSourcecraftDomains()
}
