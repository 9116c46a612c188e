package app.update;

import kotlin.coroutines.Continuation;
import core.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.Assertions;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashMap;

/**
 * Sends one stats event on a coroutine.
 */
public final class ReportStatsCoroutine extends ContinuationImpl implements Function2 {
    public final String category;
    public final String event;
    public final LinkedHashMap extras;
    public final MainWebActivity host;
    public final String name;

    public ReportStatsCoroutine(MainWebActivity mainWebActivity, String str, String str2, String str3, LinkedHashMap linkedHashMap, Continuation continuation) {
        super(continuation);
        this.host = mainWebActivity;
        this.category = str;
        this.name = str2;
        this.event = str3;
        this.extras = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportStatsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineSingletons.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportStatsCoroutine(this.host, this.category, this.name, this.event, this.extras, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Assertions.throwOnFailure(obj);
        // An unset reporter throws an uninitialized-property error and fails this coroutine,
        // unlike the dead-domain report, which catches it.
        StatsReporter statsReporter = this.host.statsReporter;
        if (statsReporter != null) {
            statsReporter.sendStats(this.category, this.name, this.event, this.extras);
            return CoroutineSingletons.INSTANCE;
        }
        Assertions.throwUninitializedPropertyAccessException("statsReporter");
        throw null;
    }
}
