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

/**
 * Sends a "startup_domains" / "partial_fail" stats event and swallows any failure.
 */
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
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportDeadDomainsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReportDeadDomainsCoroutine reportDeadDomainsCoroutine = new ReportDeadDomainsCoroutine(this.host, this.statsUrl, this.extras, continuation);
        // Keeps the scope so the run has it, though the report itself does not use it.
        reportDeadDomainsCoroutine.scope = obj;
        return reportDeadDomainsCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Every Throwable, including an unset reporter, is caught and turned into a failure value,
        // so this coroutine never fails.
        try {
            StatsReporter statsReporter = this.host.statsReporter;
            if (statsReporter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
                throw null;
            }
            statsReporter.sendStats(this.statsUrl, "startup_domains", "partial_fail", this.extras);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // A failed report is only logged; there is no retry.
        Throwable failure = Result.exceptionOrNull(obj);
        if (failure != null) {
            Log.e("StatsReporter", "Failed to report dead startup domains: " + failure.getMessage(), failure);
        }
        return Unit.INSTANCE;
    }
}
