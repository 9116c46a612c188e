package app.update

import android.util.Log

internal class FallbackDomainHandler(private val activity: MainWebActivity, private val domains: Set<String>, private val attempt: Int, private val base: String, private val failedUrl: String?, private val reason: String, private val error: String) {
    suspend fun run() {
        val result = activity.getStartupConfig(domains)
        if (activity.isFinishing || activity.isDestroyed || attempt != activity.attemptCounter) return
        if (result.url == null) {
            Log.e("WebView", "No fallback startup domain after WebView load failure. reason=${result.reason}")
            activity.reportInitFailure(result.reason ?: base, failedUrl, reason)
            activity.showConnectionError(error)
            return
        }
        activity.reportEvent("startup_domain", "fallback_url_selected", mapOf("failedUrl" to (failedUrl ?: ""), "newUrl" to result.url, "source" to (result.source ?: "")))
        activity.applyStartupDomain(result)
    }
}
