// Stand-in for androidx.room.InvalidationTracker.ObserverWrapper under the name invalidation.ObserverWrapper: an observer with the tables it watches, and notifyByTableNames.
package invalidation;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ObserverWrapper {
    public final TableObserver observer;
    public final String[] tableNames;

    public ObserverWrapper(TableObserver observer, String[] tableNames) {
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
