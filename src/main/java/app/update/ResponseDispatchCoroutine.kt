/*
 * Runs a bridge request on the IO dispatcher, wraps the outcome in a JSON envelope and passes that
 * string to dispatchBridgeResponse on the UI thread.
 */
package app.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun MainWebActivity.responseDispatchCoroutine(
    requestId: String?,
    method: String,
    path: String,
    body: String,
    callback: String
) {
    val result = withContext(Dispatchers.IO) {
        performBridgeRequest(method, path, body, callback)
    }
    // A null requestId becomes an empty string and a null error becomes JSON null, so every key is
    // present.
    val response = JSONObject()
        .put("requestId", requestId ?: "")
        .put("ok", result.ok)
        .put("status", result.status)
        .put("body", result.body)
        .put("error", result.error ?: JSONObject.NULL)
        .toString()
    runOnUiThread { dispatchBridgeResponse(response) }
}
