package app.update;

import checks.Assertions;

/**
 * Outcome of a site liveness probe. downloadedBytes is always 0 when built with this constructor.
 */
public final class SiteAliveCheckResult {
    public final boolean alive;
    public final String contentType;
    public final long downloadedBytes;
    public final String reason;
    public final Integer statusCode;

    // bits of i mark arguments left at their default: 2 = reason, 4 = statusCode, 8 = contentType
    public SiteAliveCheckResult(int i, Integer num, String str, String str2, boolean z) {
        // A set bit discards the passed value and stores null. For example, i = 6 keeps only
        // contentType, and i = 0 keeps all three.
        String reason = (i & 2) != 0 ? null : str;
        Integer statusCode = (i & 4) != 0 ? null : num;
        String contentType = (i & 8) != 0 ? null : str2;
        this.alive = z;
        this.reason = reason;
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.downloadedBytes = 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiteAliveCheckResult)) {
            return false;
        }
        SiteAliveCheckResult siteAliveCheckResult = (SiteAliveCheckResult) obj;
        if (this.alive != siteAliveCheckResult.alive || !Assertions.areEqual(this.reason, siteAliveCheckResult.reason) || !Assertions.areEqual(this.statusCode, siteAliveCheckResult.statusCode) || !Assertions.areEqual(this.contentType, siteAliveCheckResult.contentType) || this.downloadedBytes != siteAliveCheckResult.downloadedBytes) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.alive) * 31;
        String str = this.reason;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.statusCode;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.contentType;
        // The nullable fields hash to 0 when null, then each is folded in with multiplier 31.
        return Long.hashCode(this.downloadedBytes) + ((hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "SiteAliveCheckResult(alive=" + this.alive + ", reason=" + this.reason + ", statusCode=" + this.statusCode + ", contentType=" + this.contentType + ", downloadedBytes=" + this.downloadedBytes + ')';
    }
}
