// Stand-in for androidx.appcompat.widget.ActionMenuPresenter.ActionMenuPopupCallback under the name app.menu.widget.i_2: a is its presenter.
package app.menu.widget;

public final class i_2 extends app.menu.c_2 {
    public ActionMenuPresenter a;
}
