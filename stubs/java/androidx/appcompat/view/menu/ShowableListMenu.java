// Stand-in for androidx.appcompat.view.menu.ShowableListMenu: isShowing.
package androidx.appcompat.view.menu;

public interface ShowableListMenu {
    boolean isShowing();
}
