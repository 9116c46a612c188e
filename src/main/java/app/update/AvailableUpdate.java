/*
 * Result variant carrying the UpdateInfo of an update that can be offered. Two instances are equal
 * exactly when their infos are equal, so it behaves as a value in comparisons and hashed
 * collections.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableUpdate implements UpdateResult {
    public final UpdateInfo info;

    public AvailableUpdate(UpdateInfo info) {
        this.info = info;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AvailableUpdate)) {
            return false;
        }
        AvailableUpdate that = (AvailableUpdate) other;
        return Intrinsics.areEqual(this.info, that.info);
    }

    @Override
    public final int hashCode() {
        // Delegates to info, so info must not be null here, even though equals tolerates null
        // through areEqual.
        return this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(info=" + this.info + ")";
    }
}
