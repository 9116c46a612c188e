/*
 * Click handler that starts an in-app APK download for the given UpdateInfo. It first reports an
 * apk_update event. If installs are not allowed, it sends the user to the permission settings.
 * Otherwise it locks the button, shows 0% and launches DownloadUpdateCoroutine in the activity's
 * lifecycle scope.
 */
package app.update;

import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import builders.CoroutineBuilders;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StartDownloadClickListener implements View.OnClickListener {
    public final TextView button;
    public final MainWebActivity owner;
    public final String source;
    public final UpdateInfo info;
    public final TextView statusText;

    public StartDownloadClickListener(MainWebActivity owner, UpdateInfo info, String source, TextView button, TextView statusText) {
        this.owner = owner;
        this.info = info;
        this.source = source;
        this.button = button;
        this.statusText = statusText;
    }

    @Override
    public final void onClick(View v) {
        MainWebActivity activity = this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // versionCode is turned into a string so that all four event values are strings.
        Pair[] pairs = new Pair[]{new Pair("versionCode", String.valueOf(this.info.versionCode)), new Pair("versionName", this.info.versionName), new Pair("downloadUrl", this.info.downloadUrl), new Pair("source", this.source)};

        // The event is sent before the permission check, so it is recorded even when no download
        // starts.
        activity.reportEvent("apk_update", "in_app_download_started", MapsKt.mapOf(pairs));
        TextView button = this.button;

        TextView status = this.statusText;
        // On API 26+ without install permission nothing is downloaded and the button keeps its
        // state. The user has to tap again after granting permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.owner.getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(this.owner, "Разрешите установку приложений из этого источника", Toast.LENGTH_LONG).show();
            activity.openUnknownSourcesSettings();
            return;
        }
        // Disabling the button keeps repeated taps from launching a second download.
        // ShowDownloadErrorCoroutine and InstallApkCoroutine each re-enable the button they are
        // given.
        button.setEnabled(false);
        button.setText("0%");
        status.setText("Скачиваем обновление внутри приложения…");
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new DownloadUpdateCoroutine(activity, this.info, button, status), 3);
    }
}
