// Stand-in for androidx.room.MultiInstanceInvalidationClient: its invalidation tracker.
package androidx.room;

public final class MultiInstanceInvalidationClient {
    public InvalidationTracker invalidationTracker;
}
