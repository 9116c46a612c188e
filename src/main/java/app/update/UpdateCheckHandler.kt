/*
 * Runs one update check on the IO dispatcher and reports its outcome: an available update is
 * reported, then offered in a dialog or skipped; an error reports its reason; no update reports
 * not_needed. An exception is not caught here, but the finally block still clears the running flag
 * and, unless the activity is finishing, schedules the next check.
 */
package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckHandler(private val activity: MainWebActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val updateManager = activity.updateManager
            val result = withContext(Dispatchers.IO) {
                updateManager.updateCheckCoroutine()
            }

            if (result is AvailableUpdate) {
                activity.reportEvent(
                    "apk_update",
                    "available",
                    mapOf(
                        "versionCode" to result.info.versionCode.toString(),
                        "versionName" to result.info.versionName,
                        "sourceBaseUrl" to result.info.sourceBaseUrl
                    )
                )

                // When shouldShowOffer declines, no dialog opens, but the skip is reported with
                // version code and name.
                if (!activity.shouldShowOffer(result.info)) {
                    activity.reportEvent(
                        "apk_update",
                        "auto_prompt_skipped",
                        mapOf(
                            "versionCode" to result.info.versionCode.toString(),
                            "versionName" to result.info.versionName
                        )
                    )
                } else {
                    // The offer is recorded as shown before the dialog opens.
                    activity.markOfferShown(result.info)
                    // A dialog already showing is dismissed before the new one is shown.
                    if (activity.updateDialog?.isShowing == true) {
                        activity.updateDialog?.dismiss()
                    }
                    activity.showUpdateDialog(result.info, "auto_opened_in_browser")
                }
            } else if (result is ErrorState) {
                activity.reportEvent(
                    "apk_update",
                    "check_failed",
                    mapOf("description" to result.reason)
                )
            } else if (result is NoUpdate) {
                activity.reportEventSimple("apk_update", "not_needed")
            }
        } finally {
            activity.updateCheckRunning = false
            if (!activity.isFinishing) {
                activity.scheduleUpdateCheck()
            }
        }
    }
}
