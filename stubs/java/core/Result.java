// Stand-in for kotlin.Result's exceptionOrNull (its JVM name, exceptionOrNull-impl, cannot be called from Java) under the name core.Result.
package core;

public final class Result {
    private Result() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
