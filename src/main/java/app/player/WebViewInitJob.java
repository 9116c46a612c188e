package app.player;

import app.update.StatsReporter;

import io.lift.app.tv.TvMainActivity;

import java.util.LinkedHashMap;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that sends one "init" request with the given url and parameters, ignoring any
 * error.
 */
public final class WebViewInitJob extends q5.i_2 implements v5.p_2 {
    public final TvMainActivity activity;
    public final LinkedHashMap params;
    public Object receiver;
    public final String url;

    public WebViewInitJob(TvMainActivity tvMainActivity, String str, LinkedHashMap linkedHashMap, o5.e_2 continuation) {
        super(continuation);
        this.activity = tvMainActivity;
        this.url = str;
        this.params = linkedHashMap;
    }

    @Override
    public final o5.e_2 a(Object value, o5.e_2 continuation) {
        WebViewInitJob webViewInitJob = new WebViewInitJob(this.activity, this.url, this.params, continuation);
        webViewInitJob.receiver = value;
        return webViewInitJob;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        return ((WebViewInitJob) a((d6.y_2) scope, (o5.e_2) continuation)).j(Unit.INSTANCE);
    }

    @Override
    public final Object j(Object result) {
        ResultKt.throwOnFailure(result);
        d6.y_2 coroutineScope = (d6.y_2) this.receiver;
        TvMainActivity tvMainActivity = this.activity;
        String url = this.url;
        LinkedHashMap params = this.params;
        try {
            ((StatsReporter) tvMainActivity.playlistStatsReporter.a()).sendStats(url, "init", "", params);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Errors are swallowed and the job still completes with unit, so a failed init never
            // cancels the scope.
            ResultKt.createFailure(e);
            return Unit.INSTANCE;
        }
    }
}
