package app.update;

import java.io.IOException;

import awaiting.ResumableTask;
import awaiting.ResumableTaskImpl;
import awaiting.Unfinished;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * Connects HTTP callbacks to a suspended task, which must resume at most once.
 */
public final class HttpCallbackHelper {
    public final ResumableTask client;

    public HttpCallbackHelper(ResumableTaskImpl resumableTask) {
        this.client = resumableTask;
    }

    public final void onFailure(RealCall realCall, IOException iOException) {
        Intrinsics.checkNotNullParameter(realCall, "call");
        ResumableTaskImpl task = (ResumableTaskImpl) this.client;
        task.getClass();
        // Resumes only while the task is still unfinished, so a late failure after cancellation is
        // dropped.
        if (ResumableTaskImpl.STATE.get(task) instanceof Unfinished) {
            task.resumeWith(ResultKt.createFailure(iOException));
        }
    }

    public final void onResponse(RealCall realCall, Response response) {
        ResumableTaskImpl task = (ResumableTaskImpl) this.client;
        task.getClass();
        if (ResumableTaskImpl.STATE.get(task) instanceof Unfinished) {
            task.resumeWith(response);
        } else {
            // A response that arrives after the task finished is closed here, since nobody else
            // will release it.
            response.close();
        }
    }
}
