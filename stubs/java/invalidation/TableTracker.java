// Stand-in for androidx.room.InvalidationTracker as MultiInstanceInvalidationClient reaches it under the name invalidation.TableTracker: its observer map (a SafeIterableMap, also its lock).
package invalidation;

import collection.MapIterator;
import java.util.LinkedHashMap;

public final class TableTracker {
    public final ObserverMap observerMap = new ObserverMap();

    public static final class ObserverMap extends LinkedHashMap<TableObserver, ObserverWrapper> {
        public MapIterator iterator() {
            return new MapIterator(entrySet().iterator());
        }
    }
}
