/*
 * Downloads an update APK on the IO dispatcher, showing progress through a StatusTextUpdater on
 * the two views, then hands the file to the activity on the main thread.
 */
package app.update

import android.util.Log
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadUpdateCoroutine(
    private val activity: MainWebActivity,
    private val info: UpdateInfo,
    private val progressText: TextView,
    private val statusText: TextView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val file = withContext(Dispatchers.IO) {
                activity.downloadSmart(info, StatusTextUpdater(progressText, statusText))
            }
            withContext(Dispatchers.Main) {
                activity.onApkDownloaded(progressText, statusText, file)
            }
        } catch (e: Throwable) {
            Log.e("InAppUpdate", "APK download failed", e)
            withContext(Dispatchers.Main) {
                activity.onApkDownloadFailed(progressText, statusText, e)
            }
        }
    }
}
