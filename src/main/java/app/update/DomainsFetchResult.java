/*
 * Holds the outcome of a domain fetch: a list of domains and an error message, which may be null.
 * Equality, hashing and toString cover both fields.
 */
package app.update;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DomainsFetchResult {
    public final String error;
    public final List<String> domains;

    public DomainsFetchResult(String error, List<String> domains) {
        this.domains = domains;
        this.error = error;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DomainsFetchResult)) {
            return false;
        }
        DomainsFetchResult domainsFetchResult = (DomainsFetchResult) other;
        if (!Intrinsics.areEqual(this.domains, domainsFetchResult.domains) || !Intrinsics.areEqual(this.error, domainsFetchResult.error)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // domains must be non-null here or hashCode throws, while a null error adds 0; an empty
        // list with no error hashes to 1 * 31 + 0 = 31.
        int hashCode = this.domains.hashCode() * 31;
        String error = this.error;
        return hashCode + (error == null ? 0 : error.hashCode());
    }

    public final String toString() {
        return "DomainsFetchResult(domains=" + this.domains + ", error=" + this.error + ')';
    }
}
