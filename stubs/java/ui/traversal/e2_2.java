// Stand-in for androidx.core.view.WindowInsetsCompat.Impl under the name ui.traversal.e2_2: f() is getInsets(typeMask) of the real WindowInsetsCompat.
package ui.traversal;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class e2_2 {
    public final WindowInsetsCompat insets;

    public e2_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public a0.d_2 f(int typeMask) {
        Insets value = insets.getInsets(typeMask);
        return new a0.d_2(value.left, value.top, value.right, value.bottom);
    }
}
