// Stand-in for the R8 outline of PackageManager.PackageInfoFlags.of(0) under the name compat.MenuItemImpl.
package compat;

import android.content.pm.PackageManager;

public final class MenuItemImpl {
    private MenuItemImpl() {
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
