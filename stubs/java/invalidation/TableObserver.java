// Stand-in for androidx.room.InvalidationTracker.Observer under the name invalidation.TableObserver: onInvalidated.
package invalidation;

import java.util.Set;

public abstract class TableObserver {
    public abstract void onInvalidated(Set<String> tables);
}
