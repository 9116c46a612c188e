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
    public final ResumableTask continuation;

    public HttpCallbackHelper(ResumableTaskImpl resumableTask) {
        this.continuation = resumableTask;
    }

    public final void onFailure(RealCall call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        ResumableTaskImpl task = (ResumableTaskImpl) this.continuation;
        task.getClass();
        // Resumes only while the task is still unfinished, so a late failure after cancellation is
        // dropped.
        if (ResumableTaskImpl.STATE.get(task) instanceof Unfinished) {
            task.resumeWith(ResultKt.createFailure(e));
        }
    }

    public final void onResponse(RealCall call, Response response) {
        ResumableTaskImpl task = (ResumableTaskImpl) this.continuation;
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
