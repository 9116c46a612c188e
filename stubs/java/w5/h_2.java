// Stand-in for kotlin.jvm.internal.Lambda under the name w5.h_2: the real class.
package w5;

public abstract class h_2 extends kotlin.jvm.internal.Lambda<Object> {
    public h_2(int arity) {
        super(arity);
    }
}
