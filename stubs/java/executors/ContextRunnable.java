// Stand-in for an R8-merged library Runnable under the name executors.ContextRunnable: kind 1 is ProfileInstallerInitializer's writeInBackground, which writes the profile off the main thread.
package executors;

import android.content.Context;
import androidx.profileinstaller.ProfileInstaller;

public final class ContextRunnable implements Runnable {
    public final Context context;

    /**
     * kind is dropped; unlike the merged class, every instance writes the profile.
     */
    public ContextRunnable(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context), "profileinstaller").start();
    }
}
