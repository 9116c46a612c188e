// Stand-in for the R8-merged Supplier lambda h1.FactoryHolder: get() hands back the object it holds.
package h1;

public final class FactoryHolder {
    public final int kind;
    public final Object value;

    public FactoryHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
