// Stand-in for kotlin.jvm.internal.Lambda under the name app.lambdas.FunctionBase: the real class.
package app.lambdas;

public abstract class FunctionBase extends kotlin.jvm.internal.Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
