/*
 * Runnable that performs one of six activity actions chosen by caseIndex: start an automatic
 * update check, restore WebView focus, start a manual update check, mark UI-mode onboarding as
 * seen, or set the orientation to default or auto. Cases 0 and 2 share the activity's
 * updateCheckRunning flag and set it before launching their coroutine in the lifecycle scope. This
 * class never clears the flag.
 */
package app.update;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import builders.CoroutineBuilders;
import core.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class UiActionRunnable implements Runnable {
    public final int caseIndex;
    public final MainWebActivity owner;

    public UiActionRunnable(MainWebActivity owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // updateCheckRunning makes cases 0 and 2 run at most once together: whichever runs first
                // blocks the other.
                if (this.owner.updateCheckRunning) return;
                // The flag is set before the launch, so the check counts as running from the
                // moment it is queued.
                this.owner.updateCheckRunning = true;
                UpdateConfigClient updateManager = this.owner.updateManager;
                // An uninitialised updateManager throws instead of skipping the check, and the
                // flag stays set.
                if (updateManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("updateManager");
                    throw null;
                }
                // The time of this automatic check is stored before the check runs, so it is
                // recorded even if the check later fails.
                updateManager.prefs.edit().putLong("last_auto_check", System.currentTimeMillis()).apply();
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.owner), null, new UpdateCheckHandler(this.owner), 3);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.owner, "$this_runCatching");
                // A failing requestFocus only logs a warning; its Throwable is caught and not
                // rethrown.
                if (this.owner.isWebViewUsable()) {
                    Object result;
                    try {
                        result = this.owner.getWebView().requestFocus();
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    Throwable failure = Result.exceptionOrNull(result);
                    if (failure != null) {
                        Log.w("WebView", "restoreWebViewFocus requestFocus skipped/failed", failure);
                    }
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (this.owner.updateCheckRunning) return;
                this.owner.updateCheckRunning = true;
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this.owner), null, new ManualUpdateCheck(this.owner), 3);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Writes to the lift_ui_mode_prefs file. apply() saves asynchronously.
                this.owner.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE).edit().putBoolean("ui_mode_onboarding_seen", true).apply();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setOrientationMode("default");
                return;
            // Any caseIndex other than 0 to 4, including a negative one, ends here and sets auto
            // orientation.
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setOrientationMode("auto");
                return;
        }
    }
}
