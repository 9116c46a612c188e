// Stand-in for kotlin.collections.ArrayAsCollection under its R8 name.
package l5;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class g_2 extends AbstractCollection {
    private final Object[] values;

    public g_2(Object[] values, boolean isVarargs) {
        this.values = values;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }
}
