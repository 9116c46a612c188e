// Stand-in for androidx.appcompat.view.menu.MenuBuilder under the name app.menu.o_2 (a type only).
package app.menu;

public class o_2 {
}
