// Stand-in for kotlin.jvm.internal.Lambda under the name lambdas.BaseLambda: the real class.
package lambdas;

public abstract class BaseLambda extends kotlin.jvm.internal.Lambda<Object> {
    public BaseLambda(int arity) {
        super(arity);
    }
}
