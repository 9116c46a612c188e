package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves domains: starts the remote domain load in background immediately, probes
 * startup domains first and falls back to the remote candidates.
 */
internal class ResolveDomainsLambda(
    private val activity: MainWebActivity,
    private val excluded: Set<String>,
) {

    suspend operator fun invoke(scope: CoroutineScope): StartupResolveResult {
        // Start remote domains loading in background IMMEDIATELY
        val remoteDeferred = scope.async { LoadDomainsLambda(activity)() }

        val domainRepository = activity.domainRepository
        val startUrls = domainRepository.normalizedStartUrls()
        val startupDomains = startUrls
            .filter { activity.normalizeUrl(it).toDomainKey() !in excluded }

        // Probe startup domains first
        val startupResult = activity.probeDomains(startupDomains, startAttempt = 0)

        if (startupResult.best != null) {
            // Startup domain alive — cancel remote load, use startup result
            remoteDeferred.cancel()
            return StartupResolveResult(
                startupResult.best!!.adaptedUrl,
                activity.domainRole(startupResult.best!!.originalUrl),
                null,
                startupResult.checks.sortedWith(domainCheckHealthOrder()).map { it.adaptedUrl },
                startupResult.checks.sortedWith(domainCheckHealthOrder()).filterNot { it.alive },
            )
        }

        // Startup domains failed — now wait for remote domains
        // Give remote a limited additional time
        var remoteTimedOut = false
        // The remote load has been running since the start, so this adds at most 8000 ms beyond
        // the startup probing.
        val remoteDomains = withTimeoutOrNull(8000L) {
            AwaitDomainLambda(remoteDeferred)()
        } as List<String>? ?: emptyList<String>().also {
            // Remote timed out — cancel it
            remoteTimedOut = true
            // The cast maps a null (timeout) or null result to an empty list, and only a real
            // timeout sets the flag and cancels.
            remoteDeferred.cancel()
        }

        // Keys of all startup URLs, so remote candidates don't repeat them
        val startupKeys = startUrls.mapNotNull { activity.normalizeUrl(it).toDomainKey() }.toSet()

        val candidates = remoteDomains
            .map { activity.normalized(it) }
            .filter { it.isNotEmpty() }
            .filterNot { activity.normalizeUrl(it).toDomainKey() in startupKeys }
            .filterNot { activity.normalizeUrl(it).toDomainKey() in excluded }
            .distinct()

        // startAttempt continues numbering after the startup probes.
        val candidateResult = activity.probeDomains(candidates, startAttempt = startupDomains.size)
        // Startup checks are included so the reported lists cover every probed domain.
        val stats = (candidateResult.checks + startupResult.checks).sortedWith(domainCheckHealthOrder())

        if (candidateResult.best != null) {
            return StartupResolveResult(
                candidateResult.best!!.adaptedUrl,
                activity.domainRole(candidateResult.best!!.originalUrl),
                null,
                stats.map { it.adaptedUrl },
                stats.filterNot { it.alive },
            )
        }

        val fallbackError = domainRepository.remoteListError
        // Order matters: earlier branches are more specific. An empty startup list with no remote
        // domains is reported before timeouts, and a stored remote error is kept whole, or
        // prefixed with "no_live_domain:" when domains were probed.
        val finalError = when {
            startupDomains.isEmpty() && remoteDomains.isEmpty() && fallbackError != null -> fallbackError
            startupDomains.isEmpty() && remoteDomains.isEmpty() -> "empty_startup_domains"
            stats.isEmpty() && remoteTimedOut -> "startup_resolve_timeout:remote_domains_timeout"
            stats.isEmpty() && fallbackError != null -> fallbackError
            stats.isEmpty() -> "startup_resolve_timeout"
            remoteTimedOut -> "no_live_domain:remote_domains_timeout"
            fallbackError != null -> "no_live_domain:$fallbackError"
            else -> "no_live_domain"
        }

        return StartupResolveResult(
            null,
            null,
            finalError,
            stats.map { it.adaptedUrl },
            stats.filterNot { it.alive },
        )
    }
}
