// Stand-in for androidx.appcompat.view.menu.ActionMenuItemView.PopupCallback under the name app.menu.c_2 (a type only).
package app.menu;

public abstract class c_2 {
}
