/*
 * Passes every argument unchanged to the parallel fetch and returns its result.
 */
package app.update

internal suspend fun MainWebActivity.collectSourcesCoroutine(
    sources: List<Pair<String, String>>,
    index: Int,
    collected: MutableList<DomainCheckResult>
): DomainCheckResult? {
    return parallelFetchCoroutine(sources, index, collected)
}
