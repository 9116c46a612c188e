// Stand-in for kotlin.jvm.functions.Function2 under its R8 name: i = invoke.
package v5;

public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object i(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return i(p1, p2);
    }
}
