/*
 * Coroutine body that puts the download UI into its failed state. The retry button is relabelled
 * and re-enabled, and the message view gets a base failure text plus the error's own message when
 * it has one. A long toast follows. It never suspends, so invoke makes a copy through create and
 * runs it to completion.
 */
package app.update;

import android.widget.TextView;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowDownloadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView message;
    public final TextView retry;
    public final MainWebActivity activity;
    public final Throwable error;

    /**
     * The constructor takes retry before message, the reverse of the field order, and create
     * passes them back in the same constructor order.
     */
    public ShowDownloadErrorCoroutine(TextView retry, TextView message, MainWebActivity activity, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.retry = retry;
        this.message = message;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ShowDownloadErrorCoroutine(this.retry, this.message, this.activity, this.error, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowDownloadErrorCoroutine showDownloadErrorCoroutine = (ShowDownloadErrorCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        showDownloadErrorCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.retry.setText("Повторить");
        this.retry.setEnabled(true);
        StringBuilder sb = new StringBuilder("Не удалось скачать обновление внутри приложения.");
        String message = this.error.getMessage();
        // A null message becomes empty, so the blank check below drops it.
        if (message == null) {
            message = "";
        }

        // Example: a message "timeout" yields the base text, a blank line, then "timeout". A
        // message of only spaces adds nothing.
        if (!StringsKt.isBlank(message)) {
            sb.append("\n\n");
            sb.append(message);
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        this.message.setText(text);
        Toast.makeText(this.activity, "Не удалось скачать обновление", Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
