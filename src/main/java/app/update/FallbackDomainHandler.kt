/*
 * After a WebView load failure, asks the activity for another startup domain, skipping the
 * excluded ones. It either applies the new domain or reports the failure and shows the connection
 * error.
 */
package app.update

import android.util.Log

internal class FallbackDomainHandler(private val activity: MainWebActivity, private val excluded: Set<String>, private val attempt: Int, private val failureReason: String, private val failedUrl: String?, private val errorType: String, private val errorMessage: String) {
    suspend fun run() {
        val result = activity.getStartupConfig(excluded)
        // The result is dropped if the activity is closing or a newer load attempt has started,
        // judged by comparing attempt numbers.
        if (activity.isFinishing || activity.isDestroyed || attempt != activity.attemptCounter) return
        if (result.url == null) {
            Log.e("WebView", "No fallback startup domain after WebView load failure. reason=${result.reason}")
            // The resolver's own reason takes precedence over the reason that started the
            // fallback.
            activity.reportInitFailure(result.reason ?: failureReason, failedUrl, errorType)
            activity.showConnectionError(errorMessage)
            return
        }
        activity.reportEvent("startup_domain", "fallback_url_selected", mapOf("failedUrl" to (failedUrl ?: ""), "newUrl" to result.url, "source" to (result.source ?: "")))
        activity.applyStartupDomain(result)
    }
}
