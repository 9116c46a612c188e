// Stand-in for kotlin.jvm.functions.Function2 under the name function.TwoArgFunction: the real interface.
package function;

public interface TwoArgFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
