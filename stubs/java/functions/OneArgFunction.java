// Stand-in for kotlin.jvm.functions.Function1 under the name functions.OneArgFunction: the real interface.
package functions;

public interface OneArgFunction extends kotlin.jvm.functions.Function1<Object, Object> {
}
