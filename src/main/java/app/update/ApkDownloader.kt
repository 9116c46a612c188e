/*
 * Downloads the update APK named by info into the app's external downloads folder, or into an
 * updates folder under the cache when that is unavailable, sending HTTP Basic credentials read
 * from the activity. The work runs on the IO dispatcher, reports whole-percent progress through
 * the callback and returns the written file, or throws on a failed or empty download.
 */
package app.update

import android.os.Environment
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApkDownloader(private val activity: MainWebActivity, private val info: UpdateInfo, private val progressCallback: suspend (Int) -> Unit) {
    suspend operator fun invoke(): File = withContext(Dispatchers.IO) {
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(activity.cacheDir, "updates")
        if (!dir.exists()) dir.mkdirs()
        // Each run of characters other than letters, digits, dot, underscore and hyphen becomes
        // one underscore, so "1.2 beta/3" gives "1.2_beta_3"; an empty result falls back to the
        // version code.
        val safeName = Pattern.compile("[^a-zA-Z0-9._-]+").matcher(info.versionName).replaceAll("_").let { if (it.isBlank()) info.versionCode.toString() else it }
        val target = File(dir, "lift-update-$safeName.apk")
        // A file with the same name from an earlier download is removed before writing.
        if (target.exists()) target.delete()
        val authHeader = Base64.encodeToString("${activity.downloadUser}:${activity.downloadPassword}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val connection = (URL(info.downloadUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15000
            readTimeout = 60000
            requestMethod = "GET"
            instanceFollowRedirects = true
            setRequestProperty("Authorization", "Basic $authHeader")
            setRequestProperty("Accept", "application/vnd.android.package-archive,*/*")
        }
        try {
            val code = connection.responseCode
            // Any non-2xx status aborts with the code in the message, such as download_http_404.
            if (code !in 200..299) throw IllegalStateException("download_http_$code")
            // A missing or zero length is stored as -1, which turns off the percentage updates in
            // the loop.
            val total = connection.contentLengthLong.takeIf { it > 0 } ?: -1L
            var downloaded = 0L
            var lastProgress = -1
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = input.read(buffer)
                        // The end of the stream gives -1; a read of 0 also ends the loop.
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        downloaded += read.toLong()
                        if (total > 0) {
                            // For example, 3 MB of 12 MB gives 25. Progress only rises and is
                            // capped at 100, so the callback fires at most 101 times here.
                            val progress = (downloaded * 100 / total).toInt().coerceIn(0, 100)
                            if (progress != lastProgress) {
                                lastProgress = progress
                                progressCallback(progress)
                            }
                        }
                    }
                    output.flush()
                }
            }
            // A 2xx response with an empty body still counts as a failure.
            if (target.length() <= 0L) throw IllegalStateException("empty_apk")
            // Sent on success even when the length was unknown, so the caller sees completion.
            progressCallback(100)
            target
        } finally {
            connection.disconnect()
        }
    }
}
