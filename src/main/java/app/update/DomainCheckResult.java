package app.update;

import common.UrlJoiner;
import intrinsics.Assertions;

/**
 * Outcome of checking one domain: index is the position in the checked list, originalUrl the input
 * and adaptedUrl the URL actually used.
 */
public final class DomainCheckResult {
    public final String adaptedUrl;
    public final boolean alive;
    public final String contentType;
    public final long downloadedBytes;
    public final int index;
    public final String originalUrl;
    public final String reason;
    public final Integer statusCode;

    /**
     * Only the two URLs are required; reason, status code and content type may be null when no
     * response was read.
     */
    public DomainCheckResult(int i, String str, String str2, boolean z, String str3, Integer num, String str4, long j) {
        Assertions.checkNotNullParameter(str, "originalUrl");
        Assertions.checkNotNullParameter(str2, "adaptedUrl");
        this.index = i;
        this.originalUrl = str;
        this.adaptedUrl = str2;
        this.alive = z;
        this.reason = str3;
        this.statusCode = num;
        this.contentType = str4;
        this.downloadedBytes = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomainCheckResult)) {
            return false;
        }
        DomainCheckResult domainCheckResult = (DomainCheckResult) obj;
        return this.index == domainCheckResult.index && Assertions.areEqual(this.originalUrl, domainCheckResult.originalUrl) && Assertions.areEqual(this.adaptedUrl, domainCheckResult.adaptedUrl) && this.alive == domainCheckResult.alive && Assertions.areEqual(this.reason, domainCheckResult.reason) && Assertions.areEqual(this.statusCode, domainCheckResult.statusCode) && Assertions.areEqual(this.contentType, domainCheckResult.contentType) && this.downloadedBytes == domainCheckResult.downloadedBytes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Chains fields with multiplier 31 in declaration order; nullable fields add 0 when null,
        // matching the null-tolerant equals.
        int m = UrlJoiner.mixHash(this.adaptedUrl, UrlJoiner.mixHash(this.originalUrl, Integer.hashCode(this.index) * 31, 31), 31);
        int aliveHash = (Boolean.hashCode(this.alive) + m) * 31;
        String str = this.reason;
        int hashCode = (aliveHash + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.statusCode;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.contentType;
        return Long.hashCode(this.downloadedBytes) + ((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DomainCheckResult(index=" + this.index + ", originalUrl=" + this.originalUrl + ", adaptedUrl=" + this.adaptedUrl + ", alive=" + this.alive
                + ", reason=" + this.reason + ", statusCode=" + this.statusCode + ", contentType=" + this.contentType + ", downloadedBytes=" + this.downloadedBytes + ")";
    }
}
