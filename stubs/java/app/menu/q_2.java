// Stand-in for androidx.appcompat.view.menu.MenuItemImpl under the name app.menu.q_2 (a type only).
package app.menu;

public class q_2 {
}
