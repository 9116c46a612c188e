/*
 * Focus feedback chosen by mode. Mode 0 dims the view to 0.75 alpha when it loses focus. Any other
 * value animates the view to 1.03 scale on focus and back to 1.0 on blur, over 120 ms.
 */
package app.update;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View v, boolean focused) {
        switch (this.mode) {
            case 0:
                v.setAlpha(focused ? 1.0F : 0.75F);
                break;
            default:
                v.animate().scaleX(focused ? 1.03F : 1.0F).scaleY(focused ? 1.03F : 1.0F).setDuration(120L).start();
                break;
        }
    }
}
