/*
 * Bridges a network call's two callbacks into one suspended coroutine. A failure resumes it with
 * the exception, and a response resumes it with the Response.
 */
package app.update;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.NotCompleted;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public final class HttpCallbackHelper {
    public final CancellableContinuation continuation;

    public HttpCallbackHelper(CancellableContinuationImpl resumableTask) {
        this.continuation = resumableTask;
    }

    public final void onFailure(RealCall call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        CancellableContinuationImpl task = (CancellableContinuationImpl) this.continuation;
        task.getClass();
        // Resumes only while the continuation is still pending, so a cancelled or already resumed
        // one is left alone.
        if (task.getState$kotlinx_coroutines_core() instanceof NotCompleted) {
            task.resumeWith(ResultKt.createFailure(e));
        }
    }

    public final void onResponse(RealCall call, Response response) {
        CancellableContinuationImpl task = (CancellableContinuationImpl) this.continuation;
        task.getClass();
        if (task.getState$kotlinx_coroutines_core() instanceof NotCompleted) {
            task.resumeWith(response);
        } else {
            // Nobody will read this response, so it is closed here to release its body and
            // connection.
            response.close();
        }
    }
}
