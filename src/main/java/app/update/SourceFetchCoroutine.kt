/*
 * Probes the domains for one source and offers the result to the channel without suspending,
 * ignoring a refused send.
 */
package app.update

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.sync.Mutex

internal suspend fun MainWebActivity.sourceFetchCoroutine(
    source: String,
    url: String,
    index: Int,
    mutex: Mutex,
    channel: SendChannel<DomainCheckResult>
) {
    val result = probeDomainsFor(source, url, index, mutex)
    channel.trySend(result)
}
