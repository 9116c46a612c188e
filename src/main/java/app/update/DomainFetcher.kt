/*
 * Checks one URL through the activity's domain repository while holding a permit of the shared
 * semaphore, capping concurrent checks.
 */
package app.update

import app.update.DomainRepository.SiteAliveCheckResult
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class DomainFetcher(
    private val limiter: Semaphore,
    private val activity: MainWebActivity,
    private val url: String
) {

    suspend fun fetch(): SiteAliveCheckResult = limiter.withPermit {
        activity.domainRepository.checkSite(url)
    }
}
