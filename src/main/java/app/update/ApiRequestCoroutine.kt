package app.update

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launched body of WebAppBridge.apiRequest: responseDispatchCoroutine for one request. The
 * last constructor argument is the completion slot and is always null.
 */
class ApiRequestCoroutine(
    private val activity: MainWebActivity,
    private val requestId: String,
    private val method: String,
    private val path: String,
    private val body: String,
    private val callback: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null callback reaches responseDispatchCoroutine as an empty string, so it always gets a
     * non-null value. scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        activity.responseDispatchCoroutine(requestId, method, path, body, callback.orEmpty())
}
