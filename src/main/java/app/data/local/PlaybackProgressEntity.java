/*
 * One row of the playback_progress table. It holds the progress key, content identity, an optional
 * season and episode, position and duration in milliseconds, a JSON payload, and the owner,
 * timestamp, soft-delete and sync columns that EntityUpsertAdapter binds in the same order. The
 * full constructor rejects null for six fields, and hashCode calls hashCode on progressKey and
 * syncState directly, relying on that check. The shorter constructor fills chosen fields with
 * defaults from a bit mask and delegates to the full one. equals and toString cover all fifteen
 * fields.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class PlaybackProgressEntity {
    public final String accountId;
    public final String contentId;
    public final String contentType;
    public final Long deletedAt;
    public final long durationMs;
    public final String episode;
    public final String kind;
    public final String ownerType;
    public final String payloadJson;
    public final long positionMs;
    public final String progressKey;
    public final Integer season;
    public final String source;
    public final String syncState;
    public final long updatedAt;

    // Set bits in defaultsMask select default values for the matching fields
    public PlaybackProgressEntity(String progressKey, String contentId, String contentType, String kind, Integer season, String episode, long positionMs, long durationMs, String payloadJson, long updatedAt, String source, int defaultsMask) {
        // The mask bits work as follows: 4 nulls contentType, 8 kind, 16 season and 32 episode; 64
        // and 128 zero positionMs and durationMs; 512 sets ownerType to "device"; 8192 replaces
        // source with "unknown"; 16384 sets syncState to "local_only". ownerType and syncState
        // stay null unless their bits are set, and the full constructor rejects null for both, so
        // callers need at least mask 512 | 16384 = 16896. accountId and deletedAt are always null;
        // progressKey, contentId, payloadJson and updatedAt pass through unchanged.
        this(progressKey, contentId, (defaultsMask & 4) != 0 ? null : contentType, (defaultsMask & 8) != 0 ? null : kind, (defaultsMask & 16) != 0 ? null : season, (defaultsMask & 32) != 0 ? null : episode, (defaultsMask & 64) != 0 ? 0L : positionMs, (defaultsMask & 128) != 0 ? 0L : durationMs, payloadJson, (defaultsMask & 512) != 0 ? "device" : null, null, updatedAt, null, (defaultsMask & 8192) != 0 ? "unknown" : source, (defaultsMask & 16384) != 0 ? "local_only" : null);
    }

    /**
     * Compares every field, using Intrinsics.areEqual, which accepts nulls, for reference fields
     * and == for the three primitive longs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackProgressEntity)) {
            return false;
        }
        PlaybackProgressEntity playbackProgressEntity = (PlaybackProgressEntity) obj;
        return Intrinsics.areEqual(this.progressKey, playbackProgressEntity.progressKey) && Intrinsics.areEqual(this.contentId, playbackProgressEntity.contentId) && Intrinsics.areEqual(this.contentType, playbackProgressEntity.contentType) && Intrinsics.areEqual(this.kind, playbackProgressEntity.kind) && Intrinsics.areEqual(this.season, playbackProgressEntity.season) && Intrinsics.areEqual(this.episode, playbackProgressEntity.episode) && this.positionMs == playbackProgressEntity.positionMs && this.durationMs == playbackProgressEntity.durationMs && Intrinsics.areEqual(this.payloadJson, playbackProgressEntity.payloadJson) && Intrinsics.areEqual(this.ownerType, playbackProgressEntity.ownerType) && Intrinsics.areEqual(this.accountId, playbackProgressEntity.accountId) && this.updatedAt == playbackProgressEntity.updatedAt && Intrinsics.areEqual(this.deletedAt, playbackProgressEntity.deletedAt) && Intrinsics.areEqual(this.source, playbackProgressEntity.source) && Intrinsics.areEqual(this.syncState, playbackProgressEntity.syncState);
    }

    /**
     * Builds a hash with multiplier 31 over the fields in the full constructor's order. Nullable
     * fields add 0 when null, while progressKey and syncState are dereferenced directly because
     * the constructor guarantees they are not null.
     */
    public final int hashCode() {
        int afterContentId = StringOutlines.combineHash(this.contentId, this.progressKey.hashCode() * 31, 31);
        String typeValue = this.contentType;
        int afterContentType = (afterContentId + (typeValue == null ? 0 : typeValue.hashCode())) * 31;
        String kindValue = this.kind;
        int afterKind = (afterContentType + (kindValue == null ? 0 : kindValue.hashCode())) * 31;
        Integer seasonValue = this.season;
        int afterSeason = (afterKind + (seasonValue == null ? 0 : seasonValue.hashCode())) * 31;
        String episodeValue = this.episode;
        int afterPayloadJson = StringOutlines.combineHash(this.payloadJson, (Long.hashCode(this.durationMs) + ((Long.hashCode(this.positionMs) + ((afterSeason + (episodeValue == null ? 0 : episodeValue.hashCode())) * 31)) * 31)) * 31, 31);
        String accountIdValue = this.accountId;
        int afterUpdatedAt = (Long.hashCode(this.updatedAt) + ((StringOutlines.combineHash(this.ownerType, afterPayloadJson, 31) + (accountIdValue == null ? 0 : accountIdValue.hashCode())) * 31)) * 31;
        Long deletedAtValue = this.deletedAt;
        return this.syncState.hashCode() + StringOutlines.combineHash(this.source, (afterUpdatedAt + (deletedAtValue != null ? deletedAtValue.hashCode() : 0)) * 31, 31);
    }

    /**
     * Prints all fields in constructor order, including payloadJson in full.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlaybackProgressEntity(progressKey=");
        sb.append(this.progressKey);
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", payloadJson=");
        sb.append(this.payloadJson);
        sb.append(", ownerType=");
        sb.append(this.ownerType);
        sb.append(", accountId=");
        sb.append(this.accountId);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", deletedAt=");
        sb.append(this.deletedAt);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", syncState=");
        sb.append(this.syncState);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only progressKey, contentId, payloadJson, ownerType, source and syncState are checked for
     * null. contentType, kind, season, episode, accountId and deletedAt may be null, and
     * EntityUpsertAdapter then writes NULL for them.
     */
    public PlaybackProgressEntity(String progressKey, String contentId, String contentType, String kind, Integer season, String episode, long positionMs, long durationMs, String payloadJson, String ownerType, String accountId, long updatedAt, Long deletedAt, String source, String syncState) {
        Intrinsics.checkNotNull(progressKey, "progressKey");
        Intrinsics.checkNotNull(contentId, "contentId");
        Intrinsics.checkNotNull(payloadJson, "payloadJson");
        Intrinsics.checkNotNull(ownerType, "ownerType");
        Intrinsics.checkNotNull(source, "source");
        Intrinsics.checkNotNull(syncState, "syncState");
        this.progressKey = progressKey;
        this.contentId = contentId;
        this.contentType = contentType;
        this.kind = kind;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.payloadJson = payloadJson;
        this.ownerType = ownerType;
        this.accountId = accountId;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.source = source;
        this.syncState = syncState;
    }
}
