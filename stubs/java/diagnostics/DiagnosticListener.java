// Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback.onDiagnosticReceived (as R8 left it) under the name diagnostics.DiagnosticListener.
package diagnostics;

public interface DiagnosticListener {
    void logProfileCompressed();
}
