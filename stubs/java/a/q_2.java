// Stand-in for the R8 outline of PackageManager.PackageInfoFlags.of(0) under the name a.q_2.
package a;

import android.content.pm.PackageManager;

public final class q_2 {
    private q_2() {
    }

    public static PackageManager.PackageInfoFlags d() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
