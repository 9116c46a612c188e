// Stand-in for an R8-merged class (media3 Assertions.checkState and the members below) under its R8 name.
package y4;

public class p_2 {
    /** checkState */
    public static void G(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** AbstractResolvableFuture.AtomicHelper.casWaiters (abstract there) */
    public boolean l(n.f_2 future, n.e_2 expect, n.e_2 update) {
        throw new AbstractMethodError();
    }

    /** AbstractResolvableFuture.AtomicHelper.casListeners (abstract there) */
    public boolean j(n.f_2 future, n.c_2 expect, n.c_2 update) {
        throw new AbstractMethodError();
    }

    /** AbstractResolvableFuture.AtomicHelper.casValue (abstract there) */
    public boolean k(n.f_2 future, Object expect, Object update) {
        throw new AbstractMethodError();
    }

    /** AbstractResolvableFuture.AtomicHelper.putNext (abstract there) */
    public void e0(n.e_2 waiter, n.e_2 next) {
        throw new AbstractMethodError();
    }

    /** AbstractResolvableFuture.AtomicHelper.putThread (abstract there) */
    public void f0(n.e_2 waiter, Thread thread) {
        throw new AbstractMethodError();
    }
}
