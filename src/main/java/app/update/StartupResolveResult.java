/*
 * Immutable result of resolving the startup domain: the chosen url and its source, the urls that
 * were checked, the checks that failed, and a reason. Both list fields are non-null and checked at
 * construction, while url, source and reason may be null. equals, hashCode and toString each cover
 * all five fields.
 */
package app.update;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import strings.StringOutlines;

public final class StartupResolveResult {
    public final String source;
    public final String url;
    public final List checkedUrls;
    public final List failedChecks;
    public final String reason;

    /**
     * The argument order here is url, source, reason, and then the two lists.
     */
    public StartupResolveResult(
            String url,
            String source,
            String reason,
            List checkedUrls,
            List failedChecks
    ) {
        // Throws at once on a null list, which lets hashCode call the lists' hashCode without null
        // checks.
        Intrinsics.checkNotNullParameter(checkedUrls, "checkedUrls");
        Intrinsics.checkNotNullParameter(failedChecks, "failedChecks");
        this.url = url;
        this.source = source;
        this.checkedUrls = checkedUrls;
        this.failedChecks = failedChecks;
        this.reason = reason;
    }

    /** Bits of {@code mask} select defaults: 1 url, 2 source, 4 checkedUrls, 8 failedChecks, 0x10 reason. */
    public StartupResolveResult(String url, String source, ArrayList checkedUrls, ArrayList failedChecks, String reason, int mask) {
        // This constructor takes reason after the lists and reorders the arguments for the primary
        // constructor. Example: mask 0x13 (1 + 2 + 0x10) makes url, source and reason null and
        // keeps both given lists. Mask 0x0C replaces both lists with the empty list.
        this(
                (mask & 1) != 0 ? null : url,
                (mask & 2) != 0 ? null : source,
                (mask & 0x10) != 0 ? null : reason,
                (mask & 4) != 0 ? EmptyList.INSTANCE : checkedUrls,
                (mask & 8) != 0 ? EmptyList.INSTANCE : failedChecks
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartupResolveResult)) {
            return false;
        }
        StartupResolveResult that = (StartupResolveResult) other;
        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, that.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkedUrls, that.checkedUrls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedChecks, that.failedChecks)) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, that.reason);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field, with a null url, source or reason
        // counted as 0.
        int result = (this.url == null ? 0 : this.url.hashCode()) * 31;
        result = (result + (this.source == null ? 0 : this.source.hashCode())) * 31;
        result = (this.checkedUrls.hashCode() + result) * 31;
        result = (this.failedChecks.hashCode() + result) * 31;
        return result + (this.reason != null ? this.reason.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringOutlines.appendAndBuild(new StringBuilder("StartupResolveResult(url=").append(this.url).append(", source=").append(this.source)
                .append(", checkedUrls=").append(this.checkedUrls).append(", failedChecks=").append(this.failedChecks).append(", reason="), this.reason, ")");
    }
}
