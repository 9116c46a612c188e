// Stand-in for androidx.appcompat.view.menu.MenuPresenter: its Callback (a type only).
package androidx.appcompat.view.menu;

public interface MenuPresenter {
    interface Callback {
    }
}
