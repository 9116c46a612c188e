// Stand-in for kotlin.SynchronizedLazyImpl under the name lazy.LazyValue: a() is getValue, handed on to the real lazy.
package lazy;

public final class LazyValue {
    private final kotlin.Lazy lazy;

    public LazyValue(kotlin.jvm.functions.Function0 initializer) {
        this.lazy = kotlin.LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }
}
