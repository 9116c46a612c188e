// Stand-in for androidx.appcompat.view.menu.MenuBuilder.ItemInvoker under the name app.menu.n_2: a() is invokeItem.
package app.menu;

public interface n_2 {
    boolean a(q_2 item);
}
