// Stand-in for kotlin.Pair under the name k5.b_2.
package k5;

public final class b_2 {
    public final Object n;
    public final Object o;

    public b_2(Object n, Object o) {
        this.n = n;
        this.o = o;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) object;
        return java.util.Objects.equals(n, other.n) && java.util.Objects.equals(o, other.o);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(n, o);
    }

    @Override
    public String toString() {
        return "(" + n + ", " + o + ")";
    }
}
