/*
 * Value record of one failed domain check: when it failed, in milliseconds, and why. Two records
 * are equal only when both fields match.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class FailedApiDomain {
    public final long   failedAtMs;
    public final String reason;

    public FailedApiDomain(long failedAtMs, String reason) {
        this.failedAtMs = failedAtMs;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailedApiDomain)) {
            return false;
        }
        FailedApiDomain that = (FailedApiDomain) other;
        if (this.failedAtMs != that.failedAtMs) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, that.reason);
    }

    @Override
    public final int hashCode() {
        // Example: failedAtMs 5 gives Long.hashCode 5, which times 31 is 155, plus the reason's
        // hash. A null reason throws here.
        return this.reason.hashCode() + Long.hashCode(this.failedAtMs) * 31;
    }

    @Override
    public final String toString() {
        return "FailedApiDomain(failedAtMs=" + this.failedAtMs + ", reason=" + this.reason + ")";
    }
}
