// Stand-in for androidx.arch.core.internal.SafeIterableMap's entry iterator under the name collection.MapIterator.
package collection;

import java.util.Iterator;

public final class MapIterator implements Iterator {
    private final Iterator entries;

    public MapIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}
