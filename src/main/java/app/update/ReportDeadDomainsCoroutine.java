/*
 * Coroutine body that reports a partial failure of startup domains by sending a "startup_domains"
 * / "partial_fail" event with the given extras to statsUrl through the host's statsReporter.
 * invoke builds a fresh copy bound to the supplied continuation and runs it at once; create also
 * keeps the scope. Any exception from the send is caught and logged, so the coroutine always
 * completes with Unit.
 */
package app.update;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import core.Result;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashMap;

public final class ReportDeadDomainsCoroutine extends ContinuationImpl implements Function2 {
    public final String statsUrl;
    public final LinkedHashMap extras;
    public final MainWebActivity host;
    public Object scope;

    public ReportDeadDomainsCoroutine(MainWebActivity host, String statsUrl, LinkedHashMap extras, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.statsUrl = statsUrl;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportDeadDomainsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ReportDeadDomainsCoroutine reportDeadDomainsCoroutine = new ReportDeadDomainsCoroutine(this.host, this.statsUrl, this.extras, continuation);
        reportDeadDomainsCoroutine.scope = scope;
        return reportDeadDomainsCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any report is attempted.
        ResultKt.throwOnFailure(result);
        try {
            StatsReporter statsReporter = this.host.statsReporter;
            if (statsReporter == null) {
                // This throw sits inside the try, so an uninitialized statsReporter is logged like
                // a send failure instead of escaping.
                Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
                throw null;
            }
            statsReporter.sendStats(this.statsUrl, "startup_domains", "partial_fail", this.extras);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull(result);
        if (failure != null) {
            // Logging is the only failure handling; nothing retries.
            Log.e("StatsReporter", "Failed to report dead startup domains: " + failure.getMessage(), failure);
        }
        return Unit.INSTANCE;
    }
}
