// Stand-in for kotlin.jvm.functions.Function0 under the name app.functions.NoArgFunction: the real interface.
package app.functions;

public interface NoArgFunction extends kotlin.jvm.functions.Function0<Object> {
}
