/*
 * Runs an update check the user asked for. The update manager's check runs on the IO dispatcher.
 * Each result is logged, reported as an event and shown to the user as a dialog or a toast.
 */
package app.update

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Can be passed where a suspend function taking a CoroutineScope is expected; the scope is
 * ignored.
 */
internal class ManualUpdateCheck(private val activity: MainWebActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            when (val result = withContext(Dispatchers.IO) { activity.updateManager.updateCheckCoroutine() }) {
                is AvailableUpdate -> {
                    Log.d("UpdateCheck", "Manual update available: versionCode=${result.info.versionCode}, versionName=${result.info.versionName}, sourceBaseUrl=${result.info.sourceBaseUrl}, downloadUrl=${result.info.downloadUrl}")
                    activity.reportEvent("apk_update", "manual_available", mapOf("versionCode" to result.info.versionCode.toString(), "versionName" to result.info.versionName, "sourceBaseUrl" to result.info.sourceBaseUrl))
                    // Any update dialog already showing is dismissed first, so the new one
                    // replaces it instead of stacking.
                    activity.updateDialog?.takeIf { it.isShowing }?.dismiss()
                    activity.showUpdateDialog(result.info, "opened_in_browser")
                }
                is ErrorState -> {
                    Log.e("UpdateCheck", "Manual update error: ${result.reason}")
                    activity.reportEvent("apk_update", "manual_check_failed", mapOf("description" to result.reason))
                    // The toast tells the user the update check failed.
                    Toast.makeText(activity, "Не удалось проверить обновления", Toast.LENGTH_LONG).show()
                }
                is NoUpdate -> {
                    Log.d("UpdateCheck", "Manual update: no update")
                    activity.reportEventSimple("apk_update", "manual_not_needed")
                    // The toast tells the user there are no updates.
                    Toast.makeText(activity, "Обновлений нет", Toast.LENGTH_SHORT).show()
                }
            }
        } finally {
            // Cleared on every exit, including exceptions, so the running flag never stays set
            // after a failed check.
            activity.updateCheckRunning = false
        }
    }
}
