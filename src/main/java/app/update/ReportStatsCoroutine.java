/*
 * Coroutine body that forwards one stats event, made of hit, type and extras, to statsUrl through
 * the host's statsReporter. invoke makes a fresh copy for the given continuation and runs it
 * immediately, and create drops the scope. Unlike the dead-domain reporter there is no catch, so a
 * throwing sendStats or an uninitialized statsReporter fails the coroutine.
 */
package app.update;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashMap;

public final class ReportStatsCoroutine extends ContinuationImpl implements Function2 {
    public final String statsUrl;
    public final String type;
    public final LinkedHashMap extras;
    public final MainWebActivity host;
    public final String hit;

    public ReportStatsCoroutine(MainWebActivity host, String statsUrl, String hit, String type, LinkedHashMap extras, Continuation continuation) {
        super(continuation);
        this.host = host;
        this.statsUrl = statsUrl;
        this.hit = hit;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportStatsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ReportStatsCoroutine(this.host, this.statsUrl, this.hit, this.type, this.extras, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any work.
        ResultKt.throwOnFailure(result);
        StatsReporter statsReporter = this.host.statsReporter;
        if (statsReporter != null) {
            // Arguments go on as statsUrl, hit, type, extras, the same slots the dead-domain
            // report fills with "startup_domains" and "partial_fail".
            statsReporter.sendStats(this.statsUrl, this.hit, this.type, this.extras);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
        throw null;
    }
}
