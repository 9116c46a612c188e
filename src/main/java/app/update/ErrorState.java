/*
 * Result variant for a failed update check that holds a reason string. Equality and hashing follow
 * the reason alone, and toString renders it as Error(reason=...).
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class ErrorState implements UpdateResult {
    public final String reason;

    public ErrorState(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState that = (ErrorState) other;
        return Intrinsics.areEqual(this.reason, that.reason);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if reason is null, so callers must supply a non-null reason.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return StringOutlines.appendAndBuild(new StringBuilder("Error(reason="), this.reason, ")");
    }
}
