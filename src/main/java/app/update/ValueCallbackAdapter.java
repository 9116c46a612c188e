package app.update;

import android.webkit.ValueCallback;

import io.lift.app.tv.TvMainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 passes the string to an optional callback. Any other kind treats the target as a
 * TvMainActivity.
 */
public final class ValueCallbackAdapter implements ValueCallback {
    public final int kind;
    public final Object target;

    public ValueCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) obj2;
                String str = (String) obj;
                if (callback != null) {
                    callback.invoke(str);
                    return;
                }
                return;
            default:
                TvMainActivity tvMainActivity = (TvMainActivity) obj2;
                String str2 = (String) obj;
                int i2 = TvMainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(tvMainActivity, "this$0");
                // Clears the pending flag before checking the script result, so a new back request
                // can run whatever the result is.
                tvMainActivity.backScriptPending = false;
                // Only "1" or "true", quoted or bare, keeps the task in front. Any other result,
                // including null, sends the task to the back.
                if (!Intrinsics.areEqual(str2, "\"1\"") && !Intrinsics.areEqual(str2, "1") && !Intrinsics.areEqual(str2, "\"true\"") && !Intrinsics.areEqual(str2, "true")) {
                    tvMainActivity.moveTaskToBack(true);
                    return;
                }
                return;
        }
    }
}
