// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback under the name app.menu.b0_2 (a type only).
package app.menu;

public interface b0_2 {
}
