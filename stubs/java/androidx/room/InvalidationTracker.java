// Stand-in for androidx.room.InvalidationTracker: what StorageDatabase_Impl.createInvalidationTracker() builds (nothing in the app observes its tables), and the observer map (also its lock) that MultiInstanceInvalidationClient reaches.
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class InvalidationTracker {
    public final SafeIterableMap<Observer, ObserverWrapper> mObserverMap = new SafeIterableMap<>();

    /**
     * Arguments are ignored, so no table is tracked; Room maps names to ids.
     */
    public InvalidationTracker(RoomDatabase database, Map shadowTablesMap, Map viewTables, String... tableNames) {
    }

    public abstract static class Observer {
        public abstract void onInvalidated(Set<String> tables);
    }

    /** An observer with the tables it watches. */
    public static final class ObserverWrapper {
        public final Observer observer;
        public final String[] tableNames;

        public ObserverWrapper(Observer observer, String[] tableNames) {
            this.observer = observer;
            this.tableNames = tableNames;
        }

        /** Tells the observer which of its tables are among the invalidated ones (names compared without case); none, no call. */
        public void notifyByTableNames(String[] tables) {
            Set<String> invalidated = new LinkedHashSet<>();
            for (String table : tables) {
                for (String own : tableNames) {
                    if (own.equalsIgnoreCase(table)) {
                        invalidated.add(own);
                    }
                }
            }
            if (!invalidated.isEmpty()) {
                observer.onInvalidated(invalidated);
            }
        }
    }
}
