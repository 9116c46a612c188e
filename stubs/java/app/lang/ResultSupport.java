// Stand-in for kotlin.Result's exceptionOrNull under the name app.lang.ResultSupport.
package app.lang;

public final class ResultSupport {
    private ResultSupport() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
