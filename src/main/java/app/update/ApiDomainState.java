/*
 * Immutable record of one API base URL check. The constructor takes only apiBaseUrl and reason; it
 * always sets status to API_OK and stamps checkedAt with the current wall-clock time. Because
 * equals covers all four fields, two states built for the same URL and reason in different
 * milliseconds are unequal.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class ApiDomainState {
    public final String apiBaseUrl;
    public final long checkedAt;
    public final String reason;
    public final ApiStatus status;

    public ApiDomainState(String apiBaseUrl, String reason) {
        this.apiBaseUrl = apiBaseUrl;
        this.status = ApiStatus.API_OK;
        this.checkedAt = System.currentTimeMillis();
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiDomainState)) {
            return false;
        }
        ApiDomainState apiDomainState = (ApiDomainState) other;
        return Intrinsics.areEqual(this.apiBaseUrl, apiDomainState.apiBaseUrl) && this.status == apiDomainState.status && this.checkedAt == apiDomainState.checkedAt && Intrinsics.areEqual(this.reason, apiDomainState.reason);
    }

    @Override
    public final int hashCode() {
        // Folds apiBaseUrl, status, checkedAt and reason with multiplier 31. Unlike equals, it
        // dereferences apiBaseUrl and reason directly, so both must be non-null for hashing.
        return this.reason.hashCode() + ((Long.hashCode(this.checkedAt) + ((this.status.hashCode() + (this.apiBaseUrl.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ApiDomainState(apiBaseUrl=" + this.apiBaseUrl + ", status=" + this.status + ", checkedAt=" + this.checkedAt + ", reason=" + this.reason + ")";
    }
}
