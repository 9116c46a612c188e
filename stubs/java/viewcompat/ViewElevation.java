// Stand-in for androidx.core.view.ViewCompat.getZ under the name viewcompat.ViewElevation: hands on to it.
package viewcompat;

import android.view.View;

public final class ViewElevation {
    public static float getZ(View view) {
        return androidx.core.view.ViewCompat.getZ(view);
    }
}
