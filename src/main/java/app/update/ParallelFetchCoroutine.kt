/*
 * Starts one probe coroutine per source and returns the first result marked alive, or null if no
 * result is alive. All probes share one mutex and report through a single channel. Every received
 * result, alive or not, is appended to collected in arrival order. Probes still running are
 * cancelled on exit.
 */
package app.update

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal suspend fun MainWebActivity.parallelFetchCoroutine(
    sources: List<Pair<String, String>>,
    index: Int,
    collected: MutableList<DomainCheckResult>
): DomainCheckResult? = coroutineScope {
    // Unlimited capacity lets each probe's trySend go through without suspending.
    val channel = Channel<DomainCheckResult>(Channel.UNLIMITED)
    val mutex = Mutex()
    // Each probe index is offset by its position: with index 5, source 0 probes as 5 and source 1
    // as 6.
    val jobs = sources.mapIndexed { i, (source, url) ->
        launch { sourceFetchCoroutine(source, url, index + i, mutex, channel) }
    }
    try {
        // The first alive result wins; the remaining probes are cancelled.
        repeat(sources.size) {
            val result = channel.receive()
            collected.add(result)
            if (result.alive) {
                jobs.forEach { it.cancel() }
                return@coroutineScope result
            }
        }
        null
    } finally {
        channel.close()
        jobs.forEach { if (it.isActive) it.cancel() }
    }
}
