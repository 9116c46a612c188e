/*
 * Singleton result meaning no update is available; every NoUpdate equals every other.
 */
package app.update;

public final class NoUpdate implements UpdateResult {
    public static final NoUpdate INSTANCE = new NoUpdate();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NoUpdate;
    }

    @Override
    public final int hashCode() {
        // A fixed constant, which stays consistent with equals because all instances are equal.
        return 1672143748;
    }

    @Override
    public final String toString() {
        return "NoUpdate";
    }
}
