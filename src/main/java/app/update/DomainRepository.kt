package app.update

import android.util.Log
import androidx.core.net.toUri
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The two clients are built once per instance and shared by all calls; the Basic auth pair is sent
 * only on checkSite requests, never on list fetches.
 */
class DomainRepository(
    private val primaryStartUrls: List<String>,
    private val gistId: String,
    private val gistFileName: String,
    private val sourcecraftDomainsUrl: String,
    private val basicAuthUser: String,
    private val basicAuthPassword: String,
) {
    @Volatile
    var remoteListError: String? = null

    /**
     * Redirects are not followed, so a probed site answering 301 or 302 is reported as status_301
     * or status_302 rather than being judged by the page it points to.
     */
    private val directClient: OkHttpClient =
        OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(4, TimeUnit.SECONDS)
            .build()

    /**
     * Follows redirects so that a list URL or gist raw_url that redirects is still read; only
     * fetchText uses this client.
     */
    private val fallbackClient: OkHttpClient =
        OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(4, TimeUnit.SECONDS)
            .build()

    /**
     * The caller owns the returned Response and must close it; both callers do this with use.
     * Cancelling the coroutine cancels the OkHttp call.
     */
    private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }

        enqueue(
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isCancelled) return
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A response that arrives after cancellation is closed here, because no caller
                    // will ever receive it to close it.
                    if (continuation.isCancelled) {
                        response.close()
                        return
                    }
                    continuation.resume(response)
                }
            }
        )
    }

    /**
     * When alive is false, reason holds a short code such as not_https, status_404, timeout or
     * not_html; statusCode and contentType stay null when no response was read.
     */
    data class SiteAliveCheckResult(
        val alive: Boolean,
        val reason: String? = null,
        val statusCode: Int? = null,
        val contentType: String? = null,
    )

    /**
     * The fetch methods set error to null only on success, and domains is always empty when error
     * is set.
     */
    data class DomainsFetchResult(
        val error: String?,
        val domains: List<String>,
    )

    companion object {
        @JvmStatic
        fun stripInvisibleChars(s: String): String {
            return s
                .replace("\uFEFF", "")
                .replace(Regex("[\\u200E\\u200F\\u202A-\\u202E\\u2066-\\u2069]"), "")
                .trim()
        }

        @JvmStatic
        fun normalizeBaseUrl(raw: String): String {
            val s = stripInvisibleChars(raw)
            if (s.isEmpty()) return ""
            return if (s.endsWith("/")) s else "$s/"
        }

        @JvmStatic
        fun toApiBaseUrl(siteBaseUrl: String): String {
            val normalized = normalizeBaseUrl(siteBaseUrl)
            val uri = normalized.toUri()

            val scheme = uri.scheme ?: "https"
            // Without a scheme, a bare host parses as a path with no host, so the normalized input
            // is returned unchanged; a missing scheme elsewhere defaults to https.
            val hostAny = uri.host ?: return normalized

            val host = hostAny.lowercase(Locale.ROOT).trim('.')

            // Only the last two host labels are kept, e.g. www.site.example -> api.site.example
            val parts = host.split(".").filter { it.isNotBlank() }
            val baseHost = if (parts.size >= 2) parts.takeLast(2).joinToString(".") else host

            val apiHost = "api.$baseHost"
            val port = if (uri.port != -1) ":${uri.port}" else ""
            return "$scheme://$apiHost$port/"
        }

        @JvmStatic
        fun toStatsUrl(siteBaseUrl: String): String {
            val api = toApiBaseUrl(siteBaseUrl).trimEnd('/')
            return "$api/stats"
        }

        // The Java continuations resume these suspend functions through static accessors.
        @JvmStatic
        fun fetchGistDomains(repository: DomainRepository, continuation: Continuation<DomainsFetchResult>): Any? =
            suspend { repository.fetchGistDomains() }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * Like fetchGistDomains above, this returns either the finished DomainsFetchResult or the
         * suspension marker, and the continuation receives the result later.
         */
        @JvmStatic
        fun fetchSourcecraftDomains(repository: DomainRepository, continuation: Continuation<DomainsFetchResult>): Any? =
            suspend { repository.fetchSourcecraftDomains() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun checkSite(url: String): SiteAliveCheckResult {
        // A URL with no scheme gives a null scheme, which fails the comparison, so only https URLs
        // are ever sent.
        if (!url.toUri().scheme.equals("https", ignoreCase = true)) {
            return SiteAliveCheckResult(alive = false, reason = "not_https")
        }

        // Building the request throws on a malformed URL; that case becomes request_create_failed
        // with the exception class name.
        val request = try {
            Request.Builder()
                .url(url)
                .get()
                .header("Accept", "text/html,application/xhtml+xml")
                .header(
                    "Authorization",
                    Credentials.basic(
                        basicAuthUser,
                        basicAuthPassword,
                        StandardCharsets.ISO_8859_1
                    )
                )
                .build()
        } catch (e: Exception) {
            return SiteAliveCheckResult(
                alive = false,
                reason = "request_create_failed:${e.javaClass.simpleName}"
            )
        }

        return try {
            // use closes the response on every branch, including the early return@use for a
            // missing body.
            directClient.newCall(request).await().use { response ->
                val statusCode = response.code
                // A missing header becomes an empty string, so such responses go to body sniffing
                // instead of being rejected.
                val contentType = response.header("Content-Type").orEmpty().lowercase()

                when {
                    // Any status other than 200 fails the check, including 204 and every 3xx,
                    // since this client does not follow redirects.
                    statusCode != 200 -> {
                        SiteAliveCheckResult(
                            alive = false,
                            reason = "status_$statusCode",
                            statusCode = statusCode,
                            contentType = contentType
                        )
                    }

                    "text/html" in contentType || "application/xhtml+xml" in contentType -> {
                        SiteAliveCheckResult(
                            alive = true,
                            statusCode = statusCode,
                            contentType = contentType
                        )
                    }

                    else -> {
                        val body = response.body
                            ?: return@use SiteAliveCheckResult(
                                alive = false,
                                reason = "empty_body",
                                statusCode = statusCode,
                                contentType = contentType
                            )

                        // Sniff the start of the body without consuming it
                        val source = body.source()
                        // Loads up to 4096 bytes, or fewer at end of stream, into the buffer and
                        // reads a clone, so the body itself is not consumed. For example, an
                        // application/octet-stream body starting with <!DOCTYPE html> is still
                        // accepted.
                        source.request(4096)
                        val prefix = source.buffer.clone().readString(StandardCharsets.UTF_8)

                        // The buffer may already hold more than was requested, so the sample is
                        // capped at 4096 characters.
                        val sample = prefix.take(4096).lowercase()
                        val isHtml =
                            "<!doctype html" in sample ||
                                    "<html" in sample ||
                                    "<head" in sample ||
                                    "<body" in sample

                        if (isHtml) {
                            SiteAliveCheckResult(
                                alive = true,
                                statusCode = statusCode,
                                contentType = contentType
                            )
                        } else {
                            SiteAliveCheckResult(
                                alive = false,
                                reason = "not_html",
                                statusCode = statusCode,
                                contentType = contentType
                            )
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's scope can stop. The timeout, host and SSL
            // handlers come before IOException because those are its subclasses.
            throw e
        } catch (e: SocketTimeoutException) {
            SiteAliveCheckResult(alive = false, reason = "timeout")
        } catch (e: UnknownHostException) {
            SiteAliveCheckResult(alive = false, reason = "unknown_host")
        } catch (e: SSLException) {
            SiteAliveCheckResult(alive = false, reason = "ssl_error:${e.javaClass.simpleName}")
        } catch (e: IOException) {
            // OkHttp reports a cancelled call as an IOException whose message contains Canceled;
            // that case is mapped to cancelled.
            SiteAliveCheckResult(
                alive = false,
                reason = if (e.message?.contains("Canceled", ignoreCase = true) == true) "cancelled"
                else "io_error:${e.javaClass.simpleName}"
            )
        } catch (e: Exception) {
            SiteAliveCheckResult(alive = false, reason = "error:${e.javaClass.simpleName}")
        }
    }

    /**
     * A non-2xx status throws IllegalStateException, which the fetch methods turn into
     * *_exception:IllegalStateException. A missing body reads as an empty string.
     */
    private suspend fun fetchText(url: String, accept: String): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .header("Accept", accept)
            .build()

        fallbackClient.newCall(request).await().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            return response.body?.string().orEmpty()
        }
    }

    private fun parseDomains(text: String): List<String> {
        return text
            .lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { if (it.startsWith("http://") || it.startsWith("https://")) it else "https://$it" }
            .filter { it.toHttpUrlOrNull() != null }
            .map { it.toHttpUrlOrNull()!!.let { url -> url.scheme + "://" + url.host + "/" } }
            .distinct()
            .toList()
    }

    /**
     * Metadata is read first; the file's inline content is used unless it is missing or marked
     * truncated, and in those cases the raw_url is fetched.
     */
    suspend fun fetchGistDomains(): DomainsFetchResult {
        return try {
            val gistMetaUrl = "https://api.github.com/gists/$gistId"
            val metaJson = fetchText(gistMetaUrl, "application/vnd.github+json")
            val metaObj = JSONObject(metaJson)
            val files = metaObj.optJSONObject("files")
                ?: return DomainsFetchResult(error = "gist_files_missing", domains = emptyList())

            val file = files.optJSONObject(gistFileName)
                ?: return DomainsFetchResult(
                    error = "gist_file_not_found:${gistFileName}",
                    domains = emptyList()
                )

            val truncated = file.optBoolean("truncated", false)
            val content = if (!truncated && file.has("content")) {
                file.optString("content", "")
            } else {
                val rawUrl = file.optString("raw_url", "")
                if (rawUrl.isBlank()) {
                    return DomainsFetchResult(
                        error = "gist_raw_url_missing",
                        domains = emptyList()
                    )
                }
                fetchText(rawUrl, "text/plain,application/json")
            }

            val parsed = parseDomains(content)
            // A list with no valid lines counts as a failure, so a successful result always has at
            // least one domain.
            if (parsed.isEmpty()) {
                Log.e("DomainRepository", "Gist contains no valid domains")
                return DomainsFetchResult(
                    error = "gist_empty_or_invalid_domains",
                    domains = emptyList()
                )
            }

            Log.d("DomainRepository", "Gist parsed domains: $parsed")
            DomainsFetchResult(error = null, domains = parsed)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Bad JSON, HTTP errors and network failures all end up here, e.g.
            // gist_exception:JSONException.
            Log.e("DomainRepository", "Failed to fetch domains from gist", e)
            DomainsFetchResult(
                error = "gist_exception:${e.javaClass.simpleName}",
                domains = emptyList()
            )
        }
    }

    /**
     * Follows the same result rules as fetchGistDomains, but makes one request and parses it
     * directly.
     */
    suspend fun fetchSourcecraftDomains(): DomainsFetchResult {
        return try {
            val content = fetchText(sourcecraftDomainsUrl, "text/plain,application/json")
            val parsed = parseDomains(content)
            if (parsed.isEmpty()) {
                Log.e("DomainRepository", "Sourcecraft contains no valid domains")
                return DomainsFetchResult(
                    error = "sourcecraft_empty_or_invalid_domains",
                    domains = emptyList()
                )
            }

            Log.d("DomainRepository", "Sourcecraft parsed domains: $parsed")
            DomainsFetchResult(error = null, domains = parsed)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DomainRepository", "Failed to fetch domains from sourcecraft", e)
            DomainsFetchResult(
                error = "sourcecraft_exception:${e.javaClass.simpleName}",
                domains = emptyList()
            )
        }
    }

    /**
     * Both lists are fetched at the same time. Because the fetch methods return failures as
     * results instead of throwing, a failing source adds no domains and does not stop the other
     * one.
     */
    suspend fun collectCandidateDomains(): List<String> {
        val startUrls = normalizedStartUrls()
        val remoteDomains = coroutineScope {
            val gistDomains = async { fetchGistDomains() }
            val sourcecraftLines = async { fetchSourcecraftDomains() }
            gistDomains.await().domains + sourcecraftLines.await().domains
        }

        // distinct keeps the first occurrence, so gist entries come first, then the second list,
        // then start URLs not already present.
        return (remoteDomains + startUrls)
            .map { normalizeBaseUrl(it) }
            .filter { it.isNotEmpty() }
            .distinct()
            .also { Log.d("DomainRepository", "All candidate domains: $it") }
    }

    /**
     * The list is recomputed on every call, in configured order, with blank entries removed.
     */
    fun normalizedStartUrls(): List<String> {
        return primaryStartUrls
            .map { normalizeBaseUrl(it) }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    suspend fun probeSite(url: String): Boolean {
        // Only the alive flag is returned; the reason and status are dropped.
        return checkSite(url).alive
    }
}
