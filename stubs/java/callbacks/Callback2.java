// Stand-in for kotlin.jvm.functions.Function2 under the name callbacks.Callback2: the real interface (also reached as v5.p_2).
package callbacks;

public interface Callback2 extends kotlin.jvm.functions.Function2<Object, Object, Object>, v5.p_2 {
    @Override
    Object invoke(Object p1, Object p2);

    @Override
    default Object i(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}
