// Stand-in for kotlin.collections.ArrayAsCollection (private in kotlin-stdlib) under the name collections.ArrayAsCollection.
package collections;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayAsCollection extends AbstractCollection {
    private final Object[] values;

    /**
     * isVarargs is ignored, while Kotlin's class uses it in toArray.
     */
    public ArrayAsCollection(Object[] values, boolean isVarargs) {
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
