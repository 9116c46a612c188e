// Stand-in for kotlin.jvm.functions.Function2 under the name callbacks.Callback2: the real interface.
package callbacks;

public interface Callback2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
