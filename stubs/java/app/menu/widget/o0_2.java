// Stand-in for androidx.appcompat.widget.AppCompatSpinner.Api17Impl under the name app.menu.widget.o0_2: b is getTextDirection, a is getTextAlignment.
package app.menu.widget;

public final class o0_2 {
    public static int a(w0_2 spinner) {
        return spinner.getTextAlignment();
    }

    public static int b(w0_2 spinner) {
        return spinner.getTextDirection();
    }
}
