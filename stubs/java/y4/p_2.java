// Stand-in for media3 Assertions.checkState under its R8 name y4.p_2.G.
package y4;

public class p_2 {
    /** checkState */
    public static void G(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
