// Stand-in for androidx.core.internal.view.SupportMenuItem under its R8 name c0.b_2.
package c0;

public interface b_2 extends android.view.MenuItem {
}
