// Stand-in for androidx.room.MultiInstanceInvalidationClient under the name invalidation.InvalidationNotifier: its invalidation tracker.
package invalidation;

public final class InvalidationNotifier {
    public TableTracker tracker;
}
