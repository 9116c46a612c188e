/*
 * Records the result of checking whether a site is alive: a flag, an optional reason, HTTP status
 * code and content type, and a downloaded byte count. Equality, hashing and toString cover all
 * five fields.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class SiteAliveCheckResult {
    public final boolean alive;
    public final String contentType;
    public final long downloadedBytes;
    public final String reason;
    public final Integer statusCode;

    // bits of mask mark arguments left at their default: 2 = reason, 4 = statusCode, 8 = contentType
    public SiteAliveCheckResult(int mask, Integer statusCode, String reason, String contentType, boolean alive) {
        // A set bit discards the passed value and stores null. For example, mask = 6 keeps only
        // contentType, and mask = 0 keeps all three.
        reason = (mask & 2) != 0 ? null : reason;
        statusCode = (mask & 4) != 0 ? null : statusCode;
        contentType = (mask & 8) != 0 ? null : contentType;
        this.alive = alive;
        this.reason = reason;
        this.statusCode = statusCode;
        this.contentType = contentType;
        // This constructor always stores 0 for downloadedBytes, so results built here differ only
        // in the other four fields.
        this.downloadedBytes = 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SiteAliveCheckResult)) {
            return false;
        }
        SiteAliveCheckResult siteAliveCheckResult = (SiteAliveCheckResult) other;
        // alive is compared first, then the nullable fields through null-tolerant equality, then
        // the byte count.
        if (this.alive != siteAliveCheckResult.alive || !Intrinsics.areEqual(this.reason, siteAliveCheckResult.reason) || !Intrinsics.areEqual(this.statusCode, siteAliveCheckResult.statusCode) || !Intrinsics.areEqual(this.contentType, siteAliveCheckResult.contentType) || this.downloadedBytes != siteAliveCheckResult.downloadedBytes) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is folded into a 31-based hash with nulls counting as 0. alive = true with
        // all nulls and 0 bytes gives 1231 * 31 = 38161, then 1182991, 36672721 and finally
        // 1136854351.
        int hashCode = Boolean.hashCode(this.alive) * 31;
        String reason = this.reason;
        int hashCode2 = (hashCode + (reason == null ? 0 : reason.hashCode())) * 31;
        Integer statusCode = this.statusCode;
        int hashCode3 = (hashCode2 + (statusCode == null ? 0 : statusCode.hashCode())) * 31;
        String contentType = this.contentType;
        return Long.hashCode(this.downloadedBytes) + ((hashCode3 + (contentType != null ? contentType.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "SiteAliveCheckResult(alive=" + this.alive + ", reason=" + this.reason + ", statusCode=" + this.statusCode + ", contentType=" + this.contentType + ", downloadedBytes=" + this.downloadedBytes + ')';
    }
}
