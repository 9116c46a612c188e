/*
 * Immutable record of one history entry: the content it refers to, optional display data and
 * episode position, a raw JSON payload, ownership and sync markers, and creation, update and
 * soft-delete times. The short constructor fills defaults for a device-owned, unsynced entry and
 * passes them to the full constructor. equals, hashCode and toString all cover every field in
 * declaration order, so two entries with the same values behave as equal.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class HistoryEntity {
    public final String contentId;
    public final String contentType;
    public final String title;
    public final String poster;
    /**
     * The short constructor sets this to "opened".
     */
    public final String lastEventType;
    /**
     * Boxed so it can be null, which is what every entry built by the short constructor holds.
     */
    public final Integer season;
    public final String episode;
    /**
     * Raw JSON text stored exactly as given; nothing in this class parses or checks it.
     */
    public final String payloadJson;
    public final String ownerType;
    public final String accountId;
    public final long createdAt;
    public final long updatedAt;
    /**
     * Null for a live entry. The repository's history queries only read rows whose deletedAt is
     * null.
     */
    public final Long deletedAt;
    public final String source;
    /**
     * The short constructor sets "local_only". hashCode calls hashCode on this field without a
     * null check, so it must not be null.
     */
    public final String syncState;

    /**
     * Builds a fresh entry for an opened item. timestamp becomes createdAt; lastEventType is
     * "opened", ownerType "device" and syncState "local_only"; display, season, episode, account
     * and deletion fields are all null.
     */
    public HistoryEntity(String contentId, String payloadJson, long timestamp, long updatedAt, String source) {
        this(contentId, null, null, null, "opened", null, null, payloadJson,
                "device", null, timestamp, updatedAt, null, source,
                "local_only");
    }

    public HistoryEntity(String contentId, String contentType, String title, String poster, String lastEventType,
                         Integer season, String episode, String payloadJson, String ownerType, String accountId,
                         long createdAt, long updatedAt, Long deletedAt, String source, String syncState) {
        // Every argument is stored unchanged; no value is checked or defaulted here.
        this.contentId = contentId;
        this.contentType = contentType;
        this.title = title;
        this.poster = poster;
        this.lastEventType = lastEventType;
        this.season = season;
        this.episode = episode;
        this.payloadJson = payloadJson;
        this.ownerType = ownerType;
        this.accountId = accountId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.source = source;
        this.syncState = syncState;
    }

    @Override
    public final String toString() {
        // Produces HistoryEntity(contentId=..., ..., syncState=...) with the fields in declaration
        // order. Null values appended through StringBuilder print as "null".
        return StringOutlines.appendAndBuild(new StringBuilder("HistoryEntity(contentId=").append(this.contentId)
                .append(", contentType=").append(this.contentType)
                .append(", title=").append(this.title)
                .append(", poster=").append(this.poster)
                .append(", lastEventType=").append(this.lastEventType)
                .append(", season=").append(this.season)
                .append(", episode=").append(this.episode)
                .append(", payloadJson=").append(this.payloadJson)
                .append(", ownerType=").append(this.ownerType)
                .append(", accountId=").append(this.accountId)
                .append(", createdAt=").append(this.createdAt)
                .append(", updatedAt=").append(this.updatedAt)
                .append(", deletedAt=").append(this.deletedAt)
                .append(", source=").append(this.source)
                .append(", syncState="), this.syncState, ")");
    }

    @Override
    public final int hashCode() {
        // Standard fold that multiplies by 31 over all fields in declaration order, with nulls
        // counting as 0. contentId is dereferenced without a null check, so it must be non-null
        // for hashing to work.
        int result = this.contentId.hashCode() * 31;
        result = (result + (this.contentType == null ? 0 : this.contentType.hashCode())) * 31;
        result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
        result = (result + (this.poster == null ? 0 : this.poster.hashCode())) * 31;
        // Four of the string fields are folded through StringOutlines.combineHash, which receives
        // the same multiplier, instead of being combined inline.
        result = StringOutlines.combineHash(this.lastEventType, result, 31);
        result = (result + (this.season == null ? 0 : this.season.hashCode())) * 31;
        result = (result + (this.episode == null ? 0 : this.episode.hashCode())) * 31;
        result = StringOutlines.combineHash(this.payloadJson, result, 31);
        result = StringOutlines.combineHash(this.ownerType, result, 31);
        result = (result + (this.accountId == null ? 0 : this.accountId.hashCode())) * 31;
        // Long.hashCode mixes the upper and lower 32 bits, so timestamps that differ only in their
        // high bits still change the result.
        result = (Long.hashCode(this.createdAt) + result) * 31;
        result = (Long.hashCode(this.updatedAt) + result) * 31;
        result = (result + (this.deletedAt == null ? 0 : this.deletedAt.hashCode())) * 31;
        result = StringOutlines.combineHash(this.source, result, 31);
        // The last field is added without a trailing multiply, which completes the fold.
        return this.syncState.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity shortcut taken before any field is compared.
        if (this == other) return true;
        if (!(other instanceof HistoryEntity)) return false;
        HistoryEntity that = (HistoryEntity) other;
        // Compares all fifteen fields. Intrinsics.areEqual treats two nulls as equal, and the
        // primitive timestamps use ==, so equal objects also produce equal hashCode values.
        return Intrinsics.areEqual(this.contentId, that.contentId)
                && Intrinsics.areEqual(this.contentType, that.contentType)
                && Intrinsics.areEqual(this.title, that.title)
                && Intrinsics.areEqual(this.poster, that.poster)
                && Intrinsics.areEqual(this.lastEventType, that.lastEventType)
                && Intrinsics.areEqual(this.season, that.season)
                && Intrinsics.areEqual(this.episode, that.episode)
                && Intrinsics.areEqual(this.payloadJson, that.payloadJson)
                && Intrinsics.areEqual(this.ownerType, that.ownerType)
                && Intrinsics.areEqual(this.accountId, that.accountId)
                && this.createdAt == that.createdAt
                && this.updatedAt == that.updatedAt
                && Intrinsics.areEqual(this.deletedAt, that.deletedAt)
                && Intrinsics.areEqual(this.source, that.source)
                && Intrinsics.areEqual(this.syncState, that.syncState);
    }
}
