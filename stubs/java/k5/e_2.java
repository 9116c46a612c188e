// Stand-in for kotlin.SynchronizedLazyImpl under the name k5.e_2: a() is getValue, handed on to the real lazy.
package k5;

public final class e_2 {
    private final kotlin.Lazy lazy;

    public e_2(kotlin.jvm.functions.Function0 initializer) {
        this.lazy = kotlin.LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }
}
