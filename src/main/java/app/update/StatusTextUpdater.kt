/*
 * Stores each progress value and passes it with both text views to showDownloadProgress on the
 * main thread, whichever dispatcher calls.
 */
package app.update

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusTextUpdater(
    private val percentText: TextView,
    private val statusText: TextView
) {
    private var value = 0

    suspend fun update(progress: Int) {
        value = progress
        withContext(Dispatchers.Main) {
            showDownloadProgress(percentText, progress, statusText)
        }
    }
}
