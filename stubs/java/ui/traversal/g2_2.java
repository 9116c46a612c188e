// Stand-in for androidx.core.view.WindowInsetsCompat under the name ui.traversal.g2_2: holds the real one; a() is getSystemWindowInsetBottom.
package ui.traversal;

import androidx.core.view.WindowInsetsCompat;

public final class g2_2 {
    public final e2_2 a;

    public g2_2(WindowInsetsCompat insets) {
        this.a = new e2_2(insets);
    }

    public int a() {
        return a.insets.getSystemWindowInsetBottom();
    }
}
