/*
 * Resolves a fresh startup domain after a runtime connection error, with no domains excluded. It
 * then applies that domain, or reports the failure and shows a connection-lost message.
 */
package app.update

internal class RuntimeDomainRecovery(private val activity: MainWebActivity, private val attempt: Int, private val triggerErrorType: String, private val endpointSnapshot: String?) {
    suspend fun run() {
        try {
            val result = activity.getStartupConfig(emptySet())
            // A stale attempt or a closing activity discards the result.
            if (activity.isFinishing || activity.isDestroyed || attempt != activity.attemptCounter) return
            // A missing endpoint snapshot is reported as an empty string.
            val failedUrl = endpointSnapshot ?: ""
            if (result.url == null) {
                activity.reportEvent("runtime_domain", "recovery_failed", mapOf("reason" to triggerErrorType, "failedUrl" to failedUrl, "resolveReason" to (result.reason ?: "")))
                activity.showConnectionError("Соединение потеряно. Проверьте интернет и попробуйте снова.")
                return
            }
            activity.reportEvent("runtime_domain", "recovery_url_selected", mapOf("reason" to triggerErrorType, "failedUrl" to failedUrl, "newUrl" to result.url, "source" to (result.source ?: "")))
            activity.applyStartupDomain(result)
        } finally {
            // Reset even on an early return or an exception, so a later error can start a new
            // recovery.
            activity.recovering = false
        }
    }
}
