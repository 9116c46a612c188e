// Stand-in for androidx.room.InvalidationTracker.ObserverWrapper under the name invalidation.ObserverWrapper (a type only).
package invalidation;

public final class ObserverWrapper {
}
