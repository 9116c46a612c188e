// Stand-in for kotlin.jvm.functions.Function1 under its R8 name: c = invoke.
package v5;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object c(Object p1);

    @Override
    default Object invoke(Object p1) {
        return c(p1);
    }
}
