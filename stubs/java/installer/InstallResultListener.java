// Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback.onResultReceived under the name installer.InstallResultListener.
package installer;

public interface InstallResultListener {
    void onInstallResult(int resultCode, Object data);
}
