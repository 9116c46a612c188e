/*
 * Coroutine body that writes a download percentage into two text views: the bare value and a
 * longer status line. It never suspends, so invoke creates a copy holding the captured views and
 * value and runs it to completion at once.
 */
package app.update;

import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView percent;
    public final int progress;
    public final TextView status;

    public ProgressUpdateCoroutine(TextView percent, int progress, TextView status, Continuation continuation) {
        super(2, continuation);
        this.percent = percent;
        this.progress = progress;
        this.status = status;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ProgressUpdateCoroutine(this.percent, this.progress, this.status, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ProgressUpdateCoroutine progressUpdateCoroutine = (ProgressUpdateCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        progressUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The progress is shown as given, without clamping. For example, 42 yields "42%" here, and
        // the status line also ends with "42%".
        this.percent.setText(this.progress + "%");
        this.status.setText("Скачиваем обновление… " + this.progress + "%");
        return Unit.INSTANCE;
    }
}
