// Stand-in for androidx.room.InvalidationTracker.Observer under the name invalidation.TableObserver (a type only).
package invalidation;

public abstract class TableObserver {
}
