// Stand-in for androidx.core.view.OnApplyWindowInsetsListener under the name ui.traversal.s_2.
package ui.traversal;

import android.view.View;

public interface s_2 {
    g2_2 a(View view, g2_2 insets);
}
