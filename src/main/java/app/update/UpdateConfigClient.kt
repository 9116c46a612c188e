/*
 * Fetches a JSON update descriptor with basic authentication and builds an UpdateInfo whose
 * download URL is made absolute against the API base URL. A non-2xx status, a missing download URL
 * or a missing versionCode throws an error naming the cause. The connection is disconnected in
 * every case.
 */
package app.update

import android.content.Context
import android.util.Base64
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class UpdateConfigClient(
    val context: Context,
    val domainRepository: DomainRepository,
    private val basicAuthUser: String,
    private val basicAuthPassword: String
) {
    @JvmField
    val prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)

    fun fetchConfig(url: String, baseUrl: String): UpdateInfo {
        // NO_WRAP keeps the encoded credentials on one line, as a header value needs.
        val auth = Base64.encodeToString(
            "$basicAuthUser:$basicAuthPassword".toByteArray(),
            Base64.NO_WRAP
        )
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000
            readTimeout = 30000
            requestMethod = "GET"
            setRequestProperty("Authorization", "Basic $auth")
            instanceFollowRedirects = true
            setRequestProperty("Accept", "application/json")
        }
        return try {
            val status = connection.responseCode
            if (status !in 200..299) error("config_http_$status")
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            // downloadUrl takes precedence and apkUrl is the fallback; if both are blank the fetch
            // fails.
            val downloadUrl = json.optString("downloadUrl")
                .ifBlank { json.optString("apkUrl") }
                .ifBlank { error("missing_download_url") }
            if (!json.has("versionCode")) error("missing_version_code")
            val versionCode = json.getLong("versionCode")
            // If versionName is absent, it falls back to the version code as text, so 42 gives
            // "42".
            val versionName = json.optString("versionName", versionCode.toString())
            UpdateInfo(
                versionCode,
                versionName,
                resolveDownloadUrl(baseUrl, downloadUrl),
                json.optString("notes", ""),
                baseUrl
            )
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        fun resolveDownloadUrl(baseUrl: String, downloadUrl: String): String {
            val trimmed = downloadUrl.trim().ifBlank { throw IllegalArgumentException("empty_update_download_url") }
            // Absolute http or https URLs are returned as given, whatever the base.
            if (trimmed.startsWith("http://", ignoreCase = true) || trimmed.startsWith("https://", ignoreCase = true)) {
                return trimmed
            }
            val base = baseUrl.trim().let { if (it.endsWith("/")) it else "$it/" }
            return URL(URL(base), trimmed.removePrefix("/")).toString()
        }
    }
}
