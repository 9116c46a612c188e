// Stand-in for androidx.appcompat.widget.AppCompatSpinner.SpinnerPopup under the name app.menu.widget.SpinnerPopup: a() is isShowing, d() is show(textDirection, textAlignment).
package app.menu.widget;

public interface SpinnerPopup {
    boolean a();

    void d(int textDirection, int textAlignment);
}
