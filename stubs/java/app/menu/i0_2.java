// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder under the name app.menu.i0_2 (a type only).
package app.menu;

public class i0_2 extends o_2 {
}
