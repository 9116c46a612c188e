// Stand-in for androidx.core.view.ViewCompat.getZ under the name viewcompat.ViewElevation: the platform call it hands on to.
package viewcompat;

import android.view.View;

public final class ViewElevation {
    public static float getZ(View view) {
        return view.getZ();
    }
}
