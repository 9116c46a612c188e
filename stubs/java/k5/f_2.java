// Stand-in for kotlin.Triple under the name k5.f_2.
package k5;

public final class f_2 {
    public final Object n;
    public final Object o;
    public final Object p;

    public f_2(Object n, Object o, Object p) {
        this.n = n;
        this.o = o;
        this.p = p;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof f_2)) {
            return false;
        }
        f_2 other = (f_2) object;
        return java.util.Objects.equals(n, other.n) && java.util.Objects.equals(o, other.o) && java.util.Objects.equals(p, other.p);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(n, o, p);
    }

    @Override
    public String toString() {
        return "(" + n + ", " + o + ", " + p + ")";
    }
}
