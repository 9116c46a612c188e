// Stand-in for androidx.appcompat.view.menu.ShowableListMenu under the name app.menu.g0_2: a() is isShowing.
package app.menu;

public interface g0_2 {
    boolean a();
}
