/*
 * Resolves a startup domain through the activity, then applies it or reports the failure and shows
 * a connection error, unless the activity is finishing or destroyed or the attempt token is stale.
 */
package app.update

import android.util.Log
import kotlinx.coroutines.delay

class StartupDomainChecker(
    private val activity: MainWebActivity,
    private val waitAtLeastOneSecond: Boolean,
    private val startToken: Int
) {

    suspend fun check() {
        val startedAt = System.currentTimeMillis()
        val result = activity.getStartupConfig(emptySet())

        if (waitAtLeastOneSecond) {
            // Let at least one second pass since the check started.
            val elapsed = System.currentTimeMillis() - startedAt
            if (elapsed < 1_000L) {
                // For example, a 300 ms check waits 700 ms more.
                delay(1_000L - elapsed)
            }
        }

        if (activity.isFinishing || activity.isDestroyed) return
        // If attemptCounter differs from startToken, it changed after this check began, so the
        // result is dropped.
        if (startToken != activity.attemptCounter) return

        val resolved = result.url
        if (resolved == null) {
            Log.e("WebView", "No live startup domains found")
            activity.reportInitFailure(
                result.reason ?: "no_live_domain",
                null,
                null
            )
            activity.showConnectionError("Проверьте интернет-соединение или попробуйте позже.")
        } else {
            activity.applyStartupDomain(result)
        }
    }
}
