/*
 * Coroutine body that reports a missing stream URL through the activity's stats reporter. invoke
 * builds a fresh instance with create, runs invokeSuspend once and returns Unit. Any throwable
 * from the send is caught and turned into a failure value that is not used, including the one
 * raised when statsReporter is not yet set. As a result, errors from sending do not reach the
 * caller.
 */
package app.player;

import app.update.StatsReporter;
import io.lift.app.tv.TvPlayerActivity;
import java.util.LinkedHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that sends a "missing_stream_url" player error to the stats reporter with the
 * stats URL and params.
 */
public final class MissingStreamReporter extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only on instances built by create; it stays null on one made directly by the
     * constructor.
     */
    public Object scope;
    public final TvPlayerActivity activity;
    public final String statsUrl;
    public final LinkedHashMap params;

    public MissingStreamReporter(TvPlayerActivity tvPlayerActivity, String statsUrl, LinkedHashMap params, Continuation continuation) {
        super(2, continuation);
        this.activity = tvPlayerActivity;
        this.statsUrl = statsUrl;
        this.params = params;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        final MissingStreamReporter missingStreamReporter = new MissingStreamReporter(activity, statsUrl, params, continuation);
        // Keep the scope passed in; invokeSuspend casts it to CoroutineScope.
        missingStreamReporter.scope = object;
        return missingStreamReporter;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        MissingStreamReporter reporter = (MissingStreamReporter) create((CoroutineScope) p1, (Continuation) p2);
        Object unit = Unit.INSTANCE;
        reporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final CoroutineScope taskScope = (CoroutineScope) scope;
        try {
            // statsReporter is a late-initialized property. When it is unset, the
            // uninitialized-property exception below is thrown and then caught by the handler, so
            // nothing is sent.
            StatsReporter statsReporter = activity.statsReporter;
            if (statsReporter != null) {
                statsReporter.sendStats(statsUrl, "player_error", "missing_stream_url", params);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("statsReporter");
            throw null;
        } catch (Throwable th) {
            ResultKt.createFailure(th);
            return Unit.INSTANCE;
        }
    }
}
