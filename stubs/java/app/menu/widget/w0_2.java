// Stand-in for androidx.appcompat.widget.AppCompatSpinner under the name app.menu.widget.w0_2: s is its popup.
package app.menu.widget;

import android.content.Context;
import android.view.View;

public class w0_2 extends View {
    public SpinnerPopup s;

    public w0_2(Context context) {
        super(context);
    }

    public SpinnerPopup getInternalPopup() {
        return s;
    }
}
