package app.update;

import java.util.List;

import checks.Assertions;

/**
 * Result of a domain fetch: the list plus an optional error message.
 */
public final class DomainsFetchResult {
    public final String error;
    public final List<String> domains;

    public DomainsFetchResult(String str, List<String> list) {
        this.domains = list;
        this.error = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomainsFetchResult)) {
            return false;
        }
        DomainsFetchResult domainsFetchResult = (DomainsFetchResult) obj;
        if (!Assertions.areEqual(this.domains, domainsFetchResult.domains) || !Assertions.areEqual(this.error, domainsFetchResult.error)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // domains must not be null here. A null error adds 0 to the hash.
        int hashCode = this.domains.hashCode() * 31;
        String str = this.error;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "DomainsFetchResult(domains=" + this.domains + ", error=" + this.error + ')';
    }
}
