// Stand-in for androidx.appcompat.view.menu.MenuBuilder (a type only) and its ItemInvoker.
package androidx.appcompat.view.menu;

public class MenuBuilder {
    public interface ItemInvoker {
        boolean invokeItem(MenuItemImpl item);
    }
}
