// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper.Api17Impl under the name app.menu.MenuPopupHelperApi17Impl: getRealSize.
package app.menu;

import android.graphics.Point;
import android.view.Display;

public final class MenuPopupHelperApi17Impl {
    private MenuPopupHelperApi17Impl() {
    }

    public static void getRealSize(Display display, Point size) {
        display.getRealSize(size);
    }
}
