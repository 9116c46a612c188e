// Stand-in for androidx.appcompat.app.AlertDialog: the platform AlertDialog; controller.focusView is the view to focus when shown.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    public final Controller controller = new Controller();

    public AlertDialog(Context context) {
        super(context);
    }

    /** The positive button takes the first focus. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.focusView = getButton(BUTTON_POSITIVE);
    }

    public static final class Controller {
        public View focusView;
    }
}
