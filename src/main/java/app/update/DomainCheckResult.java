/*
 * Immutable result of probing one candidate domain. It holds the candidate's position in the input
 * list, the URL as given and as adapted, whether it answered, optional diagnostics (reason, status
 * code, content type) and the byte count read. DomainResultSelector reads these fields back as
 * text. equals covers all eight fields and compares the optional ones null-tolerantly.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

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
     * Only originalUrl and adaptedUrl are null-checked and throw on null; reason, statusCode and
     * contentType may be null.
     */
    public DomainCheckResult(int index, String originalUrl, String adaptedUrl, boolean alive, String reason, Integer statusCode, String contentType, long downloadedBytes) {
        Intrinsics.checkNotNullParameter(originalUrl, "originalUrl");
        Intrinsics.checkNotNullParameter(adaptedUrl, "adaptedUrl");
        this.index = index;
        this.originalUrl = originalUrl;
        this.adaptedUrl = adaptedUrl;
        this.alive = alive;
        this.reason = reason;
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DomainCheckResult)) {
            return false;
        }
        DomainCheckResult domainCheckResult = (DomainCheckResult) other;
        return this.index == domainCheckResult.index && Intrinsics.areEqual(this.originalUrl, domainCheckResult.originalUrl) && Intrinsics.areEqual(this.adaptedUrl, domainCheckResult.adaptedUrl) && this.alive == domainCheckResult.alive && Intrinsics.areEqual(this.reason, domainCheckResult.reason) && Intrinsics.areEqual(this.statusCode, domainCheckResult.statusCode) && Intrinsics.areEqual(this.contentType, domainCheckResult.contentType) && this.downloadedBytes == domainCheckResult.downloadedBytes;
    }

    @Override
    public final int hashCode() {
        // The hash starts from index*31, then mixes originalUrl and adaptedUrl through
        // StringOutlines.combineHash. After that, alive, the nullable fields (null counting as 0)
        // and downloadedBytes are folded in, each step multiplying by 31.
        int m = StringOutlines.combineHash(this.adaptedUrl, StringOutlines.combineHash(this.originalUrl, Integer.hashCode(this.index) * 31, 31), 31);
        int aliveHash = (Boolean.hashCode(this.alive) + m) * 31;
        String reason = this.reason;
        int hashCode = (aliveHash + (reason == null ? 0 : reason.hashCode())) * 31;
        Integer statusCode = this.statusCode;
        int hashCode2 = (hashCode + (statusCode == null ? 0 : statusCode.hashCode())) * 31;
        String contentType = this.contentType;
        return Long.hashCode(this.downloadedBytes) + ((hashCode2 + (contentType != null ? contentType.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "DomainCheckResult(index=" + this.index + ", originalUrl=" + this.originalUrl + ", adaptedUrl=" + this.adaptedUrl + ", alive=" + this.alive
                + ", reason=" + this.reason + ", statusCode=" + this.statusCode + ", contentType=" + this.contentType + ", downloadedBytes=" + this.downloadedBytes + ")";
    }
}
