// Stand-in for kotlin.jvm.internal.Lambda under the name functions.LambdaBase: the real class.
package functions;

public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
