// Stand-in for kotlin.Result's exceptionOrNull under the name k5.d_2.
package k5;

public final class d_2 {
    private d_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
