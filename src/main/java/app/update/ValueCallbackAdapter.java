/*
 * Receives a string result from a WebView script. Kind 0 passes it to an optional callback, and
 * any other kind treats target as a TvMainActivity and decides whether to send its task to the
 * background.
 */
package app.update;

import android.webkit.ValueCallback;

import io.lift.app.tv.TvMainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ValueCallbackAdapter implements ValueCallback {
    public final int kind;
    public final Object target;

    public ValueCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
                String text = (String) value;
                if (callback != null) {
                    callback.invoke(text);
                    return;
                }
                return;
            default:
                TvMainActivity tvMainActivity = (TvMainActivity) this.target;
                String result = (String) value;
                Intrinsics.checkNotNullParameter(tvMainActivity, "this$0");
                tvMainActivity.backScriptPending = false;
                // Script results arrive JSON-encoded, so both quoted and bare forms of 1 and true
                // are accepted; any other result, including null, moves the task to the back.
                if (!Intrinsics.areEqual(result, "\"1\"") && !Intrinsics.areEqual(result, "1") && !Intrinsics.areEqual(result, "\"true\"") && !Intrinsics.areEqual(result, "true")) {
                    tvMainActivity.moveTaskToBack(true);
                    return;
                }
                return;
        }
    }
}
