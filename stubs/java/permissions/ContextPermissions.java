// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission under the name permissions.ContextPermissions.check: the platform check for this process.
package permissions;

import android.content.Context;
import android.os.Process;

public final class ContextPermissions {
    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
