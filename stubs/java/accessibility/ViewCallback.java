// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand under the name accessibility.ViewCallback: perform(view), its unused arguments dropped.
package accessibility;

import android.view.View;

public interface ViewCallback {
    boolean onLongClick(View view);
}
