// Stand-in for androidx.appcompat.app.AlertDialog under the name dialogs.CompatDialog: the platform AlertDialog.
package dialogs;

import android.content.Context;

public class CompatDialog extends android.app.AlertDialog {
    public CompatDialog(Context context) {
        super(context);
    }
}
