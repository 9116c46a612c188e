// Stand-in for kotlin.jvm.internal.Intrinsics and kotlin.ResultKt under the name check.Assertions: hands on to them.
package check;

public final class Assertions {
    private Assertions() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
