/*
 * Saves a chosen UI mode to the UI-mode preferences, then restarts the app from LauncherActivity
 * in a fresh task and finishes the current activity. Kind 0 writes only the override; any other
 * kind also marks the mode onboarding as seen.
 */
package app.update;

import android.content.Context;
import android.content.Intent;

import io.lift.app.LauncherActivity;
import kotlin.jvm.internal.Intrinsics;

public final class UiModeRestartTask implements Runnable {
    public final int kind;
    public final MainWebActivity owner;
    public final UiMode parsed;

    public UiModeRestartTask(MainWebActivity owner, UiMode parsed, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.parsed = parsed;
    }

    @Override
    public final void run() {
        UiMode parsed = this.parsed;
        MainWebActivity activity = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(parsed, "$parsed");
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // relaunched launcher in this process already sees the new mode.
                activity.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE).edit().putString("ui_mode_override", parsed.value).apply();
                Intent intent = new Intent(activity, LauncherActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the existing task,
                // so the launcher starts alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(parsed, "$parsed");
                activity.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE).edit().putString("ui_mode_override", parsed.value).apply();
                activity.getSharedPreferences("lift_ui_mode_prefs", Context.MODE_PRIVATE).edit().putBoolean("ui_mode_onboarding_seen", true).apply();
                Intent intent2 = new Intent(activity, LauncherActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
                activity.finish();
                return;
        }
    }
}
