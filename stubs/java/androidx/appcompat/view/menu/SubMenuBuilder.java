// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder (a type only).
package androidx.appcompat.view.menu;

public class SubMenuBuilder extends MenuBuilder {
}
