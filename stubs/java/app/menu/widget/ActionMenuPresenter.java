// Stand-in for androidx.appcompat.widget.ActionMenuPresenter under the name app.menu.widget.ActionMenuPresenter: G is the overflow-button popup helper.
package app.menu.widget;

public class ActionMenuPresenter {
    public app.menu.MenuPopupHelper G;
}
