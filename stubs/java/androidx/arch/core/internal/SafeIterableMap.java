// Stand-in for androidx.arch.core.internal.SafeIterableMap: an insertion-ordered map whose iterator is its AscendingIterator over the entries.
package androidx.arch.core.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SafeIterableMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Removing entries during iteration throws ConcurrentModificationException here, unlike the
     * library.
     */
    public Iterator iterator() {
        return new AscendingIterator(entrySet().iterator());
    }

    public static final class AscendingIterator implements Iterator {
        private final Iterator entries;

        AscendingIterator(Iterator entries) {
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
}
