// Stand-in for kotlin.jvm.functions.Function1 under the name callbacks.Callback1: the real interface (also reached as v5.l_2 and v5.PlaybackListener).
package callbacks;

public interface Callback1 extends kotlin.jvm.functions.Function1<Object, Object>, v5.l_2, v5.PlaybackListener {
    @Override
    Object invoke(Object p1);

    @Override
    default Object c(Object p1) {
        return invoke(p1);
    }
}
