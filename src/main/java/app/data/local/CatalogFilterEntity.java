/*
 * Immutable record of one keyed JSON value with its owner type, optional account id, update time,
 * optional deletion time, source and sync state. The constructor rejects nulls for the five
 * non-null String fields through Intrinsics, while accountId and deletedAt may be null. equals,
 * hashCode and toString each cover all eight fields, so two instances built from the same
 * arguments compare equal and hash alike.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class CatalogFilterEntity {
    /**
     * May be null, since the constructor does not check it. A null contributes 0 to hashCode.
     */
    public final String accountId;
    public final Long deletedAt;
    public final String key;
    public final String ownerType;
    public final String source;
    public final String syncState;
    public final long updatedAt;
    public final String valueJson;

    /**
     * Each checkNotNullParameter call comes before any field is assigned. A null key, valueJson,
     * ownerType, source or syncState throws before the object holds any state.
     */
    public CatalogFilterEntity(String key, String valueJson, String ownerType, String accountId, long updatedAt, Long deletedAt, String source, String syncState) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(valueJson, "valueJson");
        Intrinsics.checkNotNullParameter(ownerType, "ownerType");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(syncState, "syncState");
        this.key = key;
        this.valueJson = valueJson;
        this.ownerType = ownerType;
        this.accountId = accountId;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.source = source;
        this.syncState = syncState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogFilterEntity)) {
            return false;
        }
        CatalogFilterEntity catalogFilterEntity = (CatalogFilterEntity) obj;
        // Two filters are equal only if all eight fields match. updatedAt is compared by value,
        // and the nullable fields through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.key, catalogFilterEntity.key) || !Intrinsics.areEqual(this.valueJson, catalogFilterEntity.valueJson) || !Intrinsics.areEqual(this.ownerType, catalogFilterEntity.ownerType) || !Intrinsics.areEqual(this.accountId, catalogFilterEntity.accountId) || this.updatedAt != catalogFilterEntity.updatedAt || !Intrinsics.areEqual(this.deletedAt, catalogFilterEntity.deletedAt) || !Intrinsics.areEqual(this.source, catalogFilterEntity.source) || !Intrinsics.areEqual(this.syncState, catalogFilterEntity.syncState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from key.hashCode() * 31 and folds in valueJson and then ownerType
        // through StringOutlines.combineHash with multiplier 31. This follows the same field order
        // that equals compares.
        int result = StringOutlines.combineHash(this.ownerType, StringOutlines.combineHash(this.valueJson, this.key.hashCode() * 31, 31), 31);
        String accountId = this.accountId;
        int deletedHash = 0;
        int accountHash;
        if (accountId == null) {
            accountHash = 0;
        } else {
            accountHash = accountId.hashCode();
        }
        // Long.hashCode XORs the upper and lower 32 bits, so an updatedAt of 5 hashes to 5.
        int updatedHash = Long.hashCode(this.updatedAt);
        Long deletedAt = this.deletedAt;
        if (deletedAt != null) {
            deletedHash = deletedAt.hashCode();
        }
        // syncState's hash is added last without a further multiply. Reordering the fields here
        // changes the hash values but not equality.
        return this.syncState.hashCode() + StringOutlines.combineHash(this.source, (deletedHash + ((updatedHash + ((result + accountHash) * 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "CatalogFilterEntity(key=" + this.key + ", valueJson=" + this.valueJson + ", ownerType=" + this.ownerType + ", accountId=" + this.accountId + ", updatedAt=" + this.updatedAt + ", deletedAt=" + this.deletedAt + ", source=" + this.source + ", syncState=" + this.syncState + ")";
    }
}
