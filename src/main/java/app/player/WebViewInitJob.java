/*
 * Coroutine body that reports an init event for a URL and its parameter map through the activity's
 * playlistStatsReporter. create copies the activity, URL and map into a new instance bound to the
 * scope, and invoke runs that instance at once.
 */
package app.player;

import app.update.StatsReporter;

import io.lift.app.tv.TvMainActivity;

import java.util.LinkedHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WebViewInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvMainActivity activity;
    /**
     * Passed to sendStats as given; as a LinkedHashMap, its entries keep insertion order.
     */
    public final LinkedHashMap params;
    public Object receiver;
    public final String url;

    public WebViewInitJob(TvMainActivity tvMainActivity, String str, LinkedHashMap linkedHashMap, Continuation continuation) {
        super(2, continuation);
        this.activity = tvMainActivity;
        this.url = str;
        this.params = linkedHashMap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WebViewInitJob webViewInitJob = new WebViewInitJob(this.activity, this.url, this.params, continuation);
        webViewInitJob.receiver = value;
        return webViewInitJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WebViewInitJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before anything is reported.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        TvMainActivity tvMainActivity = this.activity;
        String url = this.url;
        LinkedHashMap params = this.params;
        try {
            ((StatsReporter) tvMainActivity.playlistStatsReporter.getValue()).sendStats(url, "init", "", params);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
            return Unit.INSTANCE;
        }
    }
}
