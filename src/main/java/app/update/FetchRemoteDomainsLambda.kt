package app.update

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Queries both remote domain sources in parallel and merges their normalized domains.
 * If no domain was found, the reported errors are stored in the repository.
 */
internal class FetchRemoteDomainsLambda(private val repository: DomainRepository) {

    suspend operator fun invoke(scope: CoroutineScope): List<String> {
        // Cleared first so the error slot only holds errors from this run.
        repository.remoteListError = null
        val deferreds = listOf(
            scope.async { GistTimeoutFallback(repository).fetch() },
            scope.async { SourcecraftTimeoutFallback(repository)() },
        )
        // Waits for both sources, and an exception from either one is rethrown here.
        val results = deferreds.awaitAll()
        // Merges both lists, drops entries that normalize to empty and keeps the first copy of a
        // repeat, so the first source's order wins.
        val domains = results.flatMap { it.domains }
            .map { DomainRepository.normalizeBaseUrl(it) }
            .filter { it.isNotEmpty() }
            .distinct()
        val errors = results.mapNotNull { it.error }
            .filterNot { it.isBlank() }
        // Errors are stored only when nothing usable came back, joined with ";", for example
        // "a;b".
        if (domains.isEmpty() && errors.isNotEmpty()) {
            repository.remoteListError = errors.joinToString(separator = ";")
        }
        Log.d("DomainRepository", "Remote candidate domains: $domains")
        return domains
    }
}
