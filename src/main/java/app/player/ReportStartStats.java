package app.player;

import app.update.StatsReporter;

import io.lift.app.tv.TvPlayerActivity;

import coroutines.TaskScope;

import base.UnitValue;

import continuations.ContinuationRef;

import suspending.SuspendBlock;

import functions.TwoArgFunction;

import checks.Assertions;

import java.util.LinkedHashMap;

/**
 * Sends the one-off "start" stats event off the main thread. The parameter map is used as handed
 * in, so the caller must not change it afterwards.
 */
public final class ReportStartStats extends SuspendBlock implements TwoArgFunction {
    public final TvPlayerActivity activity;
    public final String statsContext;
    public final LinkedHashMap params;
    public Object result;

    public ReportStartStats(TvPlayerActivity tvPlayerActivity, String str, LinkedHashMap linkedHashMap, ContinuationRef continuation) {
        super(continuation);
        this.activity = tvPlayerActivity;
        this.statsContext = str;
        this.params = linkedHashMap;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        ReportStartStats reportStartStats = new ReportStartStats(this.activity, this.statsContext, this.params, continuation);
        reportStartStats.result = obj;
        return reportStartStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This runs the body directly and always returns Unit, because there is no suspension
        // point.
        ReportStartStats reportStartStats = (ReportStartStats) create((TaskScope) obj, (ContinuationRef) obj2);
        Object unitValue = UnitValue.INSTANCE;
        reportStartStats.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Assertions.throwOnFailure(obj);
        TaskScope taskScope = (TaskScope) this.result;
        TvPlayerActivity tvPlayerActivity = this.activity;
        String str = this.statsContext;
        LinkedHashMap linkedHashMap = this.params;
        // Any failure in reporting, including a missing statsReporter, is caught and dropped, so
        // stats errors never reach playback.
        try {
            StatsReporter statsReporter = tvPlayerActivity.statsReporter;
            if (statsReporter != null) {
                statsReporter.sendStats(str, "start", "", linkedHashMap);
            } else {
                Assertions.throwUninitializedProperty("statsReporter");
                throw null;
            }
        } catch (Throwable th) {
            Assertions.createFailure(th);
        }
        return UnitValue.INSTANCE;
    }
}
