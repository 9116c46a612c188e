// Stand-in for kotlin.jvm.internal.Lambda under the name lambdas.LambdaBase: the real class.
package lambdas;

public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
