// Stand-in for androidx.appcompat.widget.ListPopupWindow (R8 names: L is mModal, e() is show) under the name app.menu.widget.ListPopupWindow.
package app.menu.widget;

public class ListPopupWindow implements app.menu.g0_2 {
    public boolean L;
    public boolean showing;
    public int shows;

    /** show */
    public void e() {
        showing = true;
        shows++;
    }

    /** isShowing */
    @Override
    public boolean a() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
