/*
 * Coroutine body that sends one "start" stats event, with an empty second tag, to a stats URL
 * through the activity's StatsReporter; TvPlayerListener launches it on the IO dispatcher when an
 * item first starts playing. create copies the activity, URL and parameter map into a new instance
 * bound to the scope, and invoke runs invokeSuspend on it once. Nothing suspends, so the send
 * completes within that call.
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

public final class ReportStartStats extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvPlayerActivity activity;
    public final String statsUrl;
    public final LinkedHashMap params;
    public Object scope;

    public ReportStartStats(TvPlayerActivity tvPlayerActivity, String statsUrl, LinkedHashMap params, Continuation continuation) {
        super(2, continuation);
        this.activity = tvPlayerActivity;
        this.statsUrl = statsUrl;
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same parameter map reference is passed on, not a copy.
        ReportStartStats reportStartStats = new ReportStartStats(this.activity, this.statsUrl, this.params, continuation);
        reportStartStats.scope = obj;
        return reportStartStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReportStartStats reportStartStats = (ReportStartStats) create((CoroutineScope) obj, (Continuation) obj2);
        Object unitValue = Unit.INSTANCE;
        reportStartStats.invokeSuspend(unitValue);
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
                statsReporter.sendStats(statsUrl, "start", "", params);
            } else {
                // A missing statsReporter throws here and is swallowed by the catch below along
                // with any send error, so playback never sees the failure.
                Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
                throw null;
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
