// Stand-in for kotlin.jvm.internal.Intrinsics and kotlin.ResultKt under the name core.Assertions: hands on to them.
package core;

public final class Assertions {
    private Assertions() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
