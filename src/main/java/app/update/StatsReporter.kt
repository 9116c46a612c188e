/*
 * Sends one statistics hit as a blocking GET request whose query holds hit, type, the shared
 * StatsParams fields and the caller's params; failures are only logged, and the connection is
 * closed after the response code is read.
 */
package app.update

import android.content.Context
import android.net.Uri
import android.util.Log
import common.StatsParams
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap

class StatsReporter(private val context: Context) {

    fun sendStats(endpointUrl: String, hit: String, type: String, params: LinkedHashMap<String, String>) {
        val finalParams = LinkedHashMap<String, String>()
        finalParams.putAll(StatsParams.collect(context))
        // Caller params go in second, so a key already collected from StatsParams takes the
        // caller's value but keeps its first insertion position.
        finalParams.putAll(params)

        val uri = Uri.parse(endpointUrl).buildUpon()
            .appendQueryParameter("hit", hit)
            .appendQueryParameter("type", type)

        finalParams.forEach {
            uri.appendQueryParameter(it.key, it.value)
        }

        val url = uri.build().toString()

        val connection = try {
            (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10_000
                readTimeout = 10_000
                requestMethod = "GET"
                instanceFollowRedirects = true
            }
        } catch (e: Exception) {
            Log.e("StatsReporter", "Stats connection create error: $url", e)
            return
        }

        try {
            // Reading responseCode performs the request; any status outside 200..299 counts as a
            // failure.
            val code = connection.responseCode
            if (code in 200..299) {
                Log.d("StatsReporter", "Stats sent: $url")
            } else {
                Log.e("StatsReporter", "Stats send failed: http_$code url=$url")
            }
        } catch (e: Exception) {
            Log.e("StatsReporter", "Stats send error: $url", e)
        } finally {
            connection.disconnect()
        }
    }
}
