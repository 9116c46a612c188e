/*
 * Coroutine body that runs once a downloaded APK is ready. It resets the install button and status
 * text, then checks the file and the install permission before handing the file to the system
 * package installer. invoke builds a fresh copy through create and runs invokeSuspend straight
 * through, because the body never suspends. A missing file, a missing permission or an installer
 * launch error ends in a toast rather than an exception, and each of these exits returns Unit.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class InstallApkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TextView installButton;
    public final TextView status;
    public final MainWebActivity activity;
    public final File file;

    public InstallApkCoroutine(TextView installButton, TextView status, MainWebActivity activity, File file, Continuation continuation) {
        super(2, continuation);
        this.installButton = installButton;
        this.status = status;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InstallApkCoroutine(this.installButton, this.status, this.activity, this.file, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InstallApkCoroutine installApkCoroutine = (InstallApkCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        installApkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any UI update runs.
        ResultKt.throwOnFailure(result);
        // The button is re-enabled before any check, so it stays usable for another attempt even
        // when a check below returns early.
        this.installButton.setText("Установить");
        this.status.setText("Обновление скачано. Откройте установщик для продолжения.");
        this.installButton.setEnabled(true);
        File file = this.file;
        // An empty file counts as missing, e.g. a download that created the file but wrote 0
        // bytes.
        if (!file.exists() || file.length() <= 0L) {
            Toast.makeText(activity, "Файл обновления не найден", Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        // From API 26 the app needs the user's permission to install packages. Without it the user
        // is sent to the settings screen and must tap again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(activity,
                    "Разрешите установку приложений из этого источника и нажмите обновить ещё раз",
                    Toast.LENGTH_LONG).show();
            activity.openUnknownSourcesSettings();
            return Unit.INSTANCE;
        }
        // The content:// URI for the APK comes from the provider root that contains it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer gets read access to the URI and starts as a new task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity can throw, e.g. ActivityNotFoundException when no app handles the APK
        // type, so the error is logged and shown instead of propagating.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("InAppUpdate", "Failed to start APK installer", e);
            Toast.makeText(activity, "Не удалось открыть установщик обновления", Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
