// Stand-in for androidx.appcompat.widget.AppCompatSpinner: its popup (mPopup), SpinnerPopup, DropdownPopup and the Api16Impl/Api17Impl calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class AppCompatSpinner extends View {
    public SpinnerPopup mPopup;

    public AppCompatSpinner(Context context) {
        super(context);
    }

    public SpinnerPopup getInternalPopup() {
        return mPopup;
    }

    public interface SpinnerPopup {
        boolean isShowing();

        void show(int textDirection, int textAlignment);
    }

    /** The spinner's dropdown: spinner is the outer instance, mVisibleRect the visible rect. */
    public static class DropdownPopup extends ListPopupWindow implements SpinnerPopup {
        public final View spinner;
        public final Rect mVisibleRect = new Rect();
        public int textDirection;
        public int textAlignment;
        public int widthComputed;

        public DropdownPopup(View spinner) {
            this.spinner = spinner;
        }

        public void computeContentWidth() {
            // Only counts calls; the library measures adapter items for the width.
            widthComputed++;
        }

        @Override
        public void show(int textDirection, int textAlignment) {
            // Only stores direction and alignment, then shows; the library also sizes the popup
            // and applies them to its list.
            this.textDirection = textDirection;
            this.textAlignment = textAlignment;
            show();
        }
    }

    public static final class Api16Impl {
        public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    public static final class Api17Impl {
        public static int getTextAlignment(AppCompatSpinner spinner) {
            return spinner.getTextAlignment();
        }

        public static int getTextDirection(AppCompatSpinner spinner) {
            return spinner.getTextDirection();
        }
    }
}
