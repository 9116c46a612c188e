// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under the name app.lambdas.BooleanHolder.
package app.lambdas;

public final class BooleanHolder {
    public boolean value;
}
