// Stand-in for androidx.appcompat.widget.AppCompatSpinner.DropdownPopup under the name app.menu.widget.t0_2: T is its spinner, R the visible rect, r() computeContentWidth.
package app.menu.widget;

import android.graphics.Rect;
import android.view.View;

public class t0_2 extends ListPopupWindow implements SpinnerPopup {
    public final View T;
    public final Rect R = new Rect();
    public int textDirection;
    public int textAlignment;
    public int widthComputed;

    public t0_2(View spinner) {
        this.T = spinner;
    }

    /** computeContentWidth */
    public void r() {
        widthComputed++;
    }

    @Override
    public void d(int textDirection, int textAlignment) {
        this.textDirection = textDirection;
        this.textAlignment = textAlignment;
        e();
    }
}
