/*
 * Immutable record of one content item: its id, optional type, title, poster and year, a JSON
 * payload, owner and account, add and update times, optional deletion time, source and sync state.
 * A bitmask constructor fills in defaults and delegates to the full constructor, which null-checks
 * five fields. equals and hashCode cover all thirteen fields, with null fields hashing as 0, and
 * toString lists them in the full constructor's parameter order.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class FavoriteEntity {
    public final long addedAt;
    public final String accountId;
    public final String contentId;
    public final String contentType;
    public final Long deletedAt;
    public final String ownerType;
    public final String payloadJson;
    public final String poster;
    public final String source;
    public final String syncState;
    public final String title;
    public final long updatedAt;
    public final String year;

    /**
     * Each set bit in defaults replaces one argument: 2, 4, 8 and 16 null out contentType, title,
     * poster and year, and 2048 replaces source with "unknown". ownerType is "device" only when
     * bit 64 is set, and syncState is "local_only" only when bit 4096 is set; otherwise each is
     * passed as null and the full constructor's checks throw. accountId and deletedAt are always
     * null. For example, defaults 6208 (64 + 2048 + 4096) keeps contentType through year and gives
     * ownerType "device", source "unknown" and syncState "local_only".
     */
    public FavoriteEntity(String contentId, String contentType, String title, String poster, String year, String payloadJson, long addedAt, long updatedAt, String source, int defaults) {
        this(contentId, (defaults & 2) != 0 ? null : contentType, (defaults & 4) != 0 ? null : title, (defaults & 8) != 0 ? null : poster, (defaults & 16) != 0 ? null : year, payloadJson, (defaults & 64) != 0 ? "device" : null, null, addedAt, updatedAt, null, (defaults & 2048) != 0 ? "unknown" : source, (defaults & 4096) != 0 ? "local_only" : null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteEntity)) {
            return false;
        }
        FavoriteEntity favoriteEntity = (FavoriteEntity) obj;
        // addedAt and updatedAt are compared with !=, and the other eleven fields through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.contentId, favoriteEntity.contentId) || !Intrinsics.areEqual(this.contentType, favoriteEntity.contentType) || !Intrinsics.areEqual(this.title, favoriteEntity.title) || !Intrinsics.areEqual(this.poster, favoriteEntity.poster) || !Intrinsics.areEqual(this.year, favoriteEntity.year) || !Intrinsics.areEqual(this.payloadJson, favoriteEntity.payloadJson) || !Intrinsics.areEqual(this.ownerType, favoriteEntity.ownerType) || !Intrinsics.areEqual(this.accountId, favoriteEntity.accountId) || this.addedAt != favoriteEntity.addedAt || this.updatedAt != favoriteEntity.updatedAt || !Intrinsics.areEqual(this.deletedAt, favoriteEntity.deletedAt) || !Intrinsics.areEqual(this.source, favoriteEntity.source) || !Intrinsics.areEqual(this.syncState, favoriteEntity.syncState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int contentTypeHash;
        int titleHash;
        int posterHash;
        // The running value is multiplied by 31 before each next field is added, starting from
        // contentId. contentType, title, poster and year each add 0 when null.
        int hashCode = this.contentId.hashCode() * 31;
        int yearHash = 0;
        String contentType = this.contentType;
        if (contentType == null) {
            contentTypeHash = 0;
        } else {
            contentTypeHash = contentType.hashCode();
        }
        int afterContentType = (hashCode + contentTypeHash) * 31;
        String title = this.title;
        if (title == null) {
            titleHash = 0;
        } else {
            titleHash = title.hashCode();
        }
        int afterTitle = (afterContentType + titleHash) * 31;
        String poster = this.poster;
        if (poster == null) {
            posterHash = 0;
        } else {
            posterHash = poster.hashCode();
        }
        int afterPoster = (afterTitle + posterHash) * 31;
        String year = this.year;
        if (year != null) {
            yearHash = year.hashCode();
        }
        // payloadJson and ownerType, both non-null, are folded in through
        // StringOutlines.combineHash rather than inline.
        int payloadHash = StringOutlines.combineHash(this.payloadJson, (afterPoster + yearHash) * 31, 31);
        int ownerHash = StringOutlines.combineHash(this.ownerType, payloadHash, 31);
        String accountId = this.accountId;
        int accountHash;
        if (accountId == null) {
            accountHash = 0;
        } else {
            accountHash = accountId.hashCode();
        }
        // Both timestamps hash with Long.hashCode, so addedAt 1 and updatedAt 2 add 1 and 2 at
        // their steps.
        int addedHash = Long.hashCode(this.addedAt);
        int updatedHash = Long.hashCode(this.updatedAt);
        Long deletedAt = this.deletedAt;
        int deletedHash = 0;
        if (deletedAt != null) {
            deletedHash = deletedAt.hashCode();
        }
        // source goes through combineHash, and syncState is added last without a multiply. This
        // keeps the field order that equals checks.
        return this.syncState.hashCode() + StringOutlines.combineHash(this.source, (deletedHash + ((updatedHash + ((addedHash + ((ownerHash + accountHash) * 31)) * 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FavoriteEntity(contentId=");
        builder.append(this.contentId);
        builder.append(", contentType=");
        builder.append(this.contentType);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", poster=");
        builder.append(this.poster);
        builder.append(", year=");
        builder.append(this.year);
        builder.append(", payloadJson=");
        builder.append(this.payloadJson);
        builder.append(", ownerType=");
        builder.append(this.ownerType);
        builder.append(", accountId=");
        builder.append(this.accountId);
        builder.append(", addedAt=");
        builder.append(this.addedAt);
        builder.append(", updatedAt=");
        builder.append(this.updatedAt);
        builder.append(", deletedAt=");
        builder.append(this.deletedAt);
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", syncState=");
        // The final field and the closing parenthesis are handed to StringOutlines.appendAndBuild,
        // whose return value is the whole string.
        return StringOutlines.appendAndBuild(builder, this.syncState, ")");
    }

    /**
     * Only contentId, payloadJson, ownerType, source and syncState are null-checked. The other
     * String fields and deletedAt may be null.
     */
    public FavoriteEntity(String contentId, String contentType, String title, String poster, String year, String payloadJson, String ownerType, String accountId, long addedAt, long updatedAt, Long deletedAt, String source, String syncState) {
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(payloadJson, "payloadJson");
        Intrinsics.checkNotNullParameter(ownerType, "ownerType");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(syncState, "syncState");
        this.contentId = contentId;
        this.contentType = contentType;
        this.title = title;
        this.poster = poster;
        this.year = year;
        this.payloadJson = payloadJson;
        this.ownerType = ownerType;
        this.accountId = accountId;
        this.addedAt = addedAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.source = source;
        this.syncState = syncState;
    }
}
