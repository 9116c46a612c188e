// Stand-in for the R8-merged Supplier lambda h1.FactoryHolder that hands the builder its renderers factory and load control (the stand-in engine uses neither).
package h1;

public final class FactoryHolder {
    public FactoryHolder(int kind, Object value) {
    }
}
