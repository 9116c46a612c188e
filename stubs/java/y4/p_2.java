// Stand-in for the R8-merged kotlin.jvm.internal.Intrinsics + kotlin.ResultKt (+ media3 Assertions.checkState): hands on to them.
package y4;

public class p_2 {
    /** checkNotNullExpressionValue */
    public static void A(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, name);
    }

    /** checkNotNullParameter */
    public static void B(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkState */
    public static void G(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** createFailure */
    public static Object K(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** areEqual */
    public static boolean b(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** throwOnFailure */
    public static void m0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** throwUninitializedPropertyAccessException */
    public static void n0(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** checkNotNull */
    public static void y(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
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
