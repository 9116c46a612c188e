/*
 * Coroutine body that sends one stats event tagged "player_error" and "playback_exception" to a
 * stats URL through the activity's StatsReporter. create copies the activity, URL and parameter
 * map into a fresh instance bound to the coroutine scope, and invoke builds that instance and runs
 * invokeSuspend on it once. The body never suspends, so the send runs to the end inside that call,
 * on whichever dispatcher launched it.
 */
package app.player;

import app.update.StatsReporter;

import io.lift.app.tv.TvPlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;

public final class ReportPlayerErrorStats extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvPlayerActivity activity;
    public final String statsUrl;
    public final LinkedHashMap params;
    public Object scope;

    public ReportPlayerErrorStats(TvPlayerActivity tvPlayerActivity, String statsUrl, LinkedHashMap params, Continuation continuation) {
        super(2, continuation);
        this.activity = tvPlayerActivity;
        this.statsUrl = statsUrl;
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReportPlayerErrorStats reportPlayerErrorStats = new ReportPlayerErrorStats(this.activity, this.statsUrl, this.params, continuation);
        // invokeSuspend casts the stored scope but never uses it.
        reportPlayerErrorStats.scope = obj;
        return reportPlayerErrorStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReportPlayerErrorStats reportPlayerErrorStats = (ReportPlayerErrorStats) create((CoroutineScope) obj, (Continuation) obj2);
        Object unitValue = Unit.INSTANCE;
        reportPlayerErrorStats.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope taskScope = (CoroutineScope) this.scope;
        TvPlayerActivity tvPlayerActivity = this.activity;
        String statsUrl = this.statsUrl;
        LinkedHashMap params = this.params;
        try {
            StatsReporter statsReporter = tvPlayerActivity.statsReporter;
            if (statsReporter != null) {
                statsReporter.sendStats(statsUrl, "player_error", "playback_exception", params);
            } else {
                // An unset statsReporter throws here; that exception is caught below like any send
                // failure.
                Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
                throw null;
            }
        } catch (Throwable th) {
            // Any Throwable from the send is wrapped and discarded, so a failed report never
            // reaches the caller.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
