// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper.Api17Impl.getRealSize under the name app.menu.z_2.
package app.menu;

import android.graphics.Point;
import android.view.Display;

public final class z_2 {
    public static void a(Display display, Point size) {
        display.getRealSize(size);
    }
}
