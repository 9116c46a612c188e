package app.update;

import android.content.Intent;

import io.lift.app.LauncherActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 only saves the chosen UI mode. Other kinds also mark onboarding as seen. Both then
 * restart through LauncherActivity.
 */
public final class UiModeRestartTask implements Runnable {
    public final int kind;
    public final MainWebActivity owner;
    public final UiMode parsed;

    public UiModeRestartTask(MainWebActivity mainWebActivity, UiMode parsedUiMode, int i) {
        this.kind = i;
        this.owner = mainWebActivity;
        this.parsed = parsedUiMode;
    }

    @Override
    public final void run() {
        int i = this.kind;
        UiMode parsedUiMode = this.parsed;
        MainWebActivity mainWebActivity = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                Intrinsics.checkNotNullParameter(parsedUiMode, "$parsed");
                // apply() writes asynchronously, but the new value is already in memory before the
                // restart reads it.
                mainWebActivity.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", parsedUiMode.value).apply();
                Intent intent = new Intent(mainWebActivity, LauncherActivity.class);
                // The flag mask replaces the current task, so the old activity stack is gone once
                // the launcher starts.
                intent.addFlags(268468224);
                mainWebActivity.startActivity(intent);
                // Finishing after startActivity keeps this activity from staying behind the
                // relaunched one.
                mainWebActivity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainWebActivity, "this$0");
                Intrinsics.checkNotNullParameter(parsedUiMode, "$parsed");
                mainWebActivity.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", parsedUiMode.value).apply();
                // A second edit is committed separately. The mode and onboarding flag are not
                // saved as one atomic write.
                mainWebActivity.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putBoolean("ui_mode_onboarding_seen", true).apply();
                Intent intent2 = new Intent(mainWebActivity, LauncherActivity.class);
                intent2.addFlags(268468224);
                mainWebActivity.startActivity(intent2);
                mainWebActivity.finish();
                return;
        }
    }
}
