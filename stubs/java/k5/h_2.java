// Stand-in for kotlin.Unit under the name k5.h_2: a is the real Unit.
package k5;

public final class h_2 {
    public static final Object a = kotlin.Unit.INSTANCE;

    private h_2() {
    }
}
