// Stand-in for androidx.appcompat.view.menu.MenuItemImpl (a type only).
package androidx.appcompat.view.menu;

public class MenuItemImpl {
}
