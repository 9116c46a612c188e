/*
 * Holds one content id with its update time as a value pair for the id snapshot tasks; equality
 * and hashing use both fields.
 */
package app.data.local;

import kotlin.jvm.internal.Intrinsics;

public final class IdSnapshotItem {
	public final String contentId;
	public final long updatedAt;

	public IdSnapshotItem(long updatedAt, String contentId) {
		this.contentId = contentId;
		this.updatedAt = updatedAt;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IdSnapshotItem)) {
			return false;
		}
		IdSnapshotItem idSnapshotItem = (IdSnapshotItem) obj;
		return Intrinsics.areEqual(this.contentId, idSnapshotItem.contentId) && this.updatedAt == idSnapshotItem.updatedAt;
	}

	public final int hashCode() {
		// hashCode needs a non-null contentId, while equals compares ids null-safely through
		// Intrinsics.areEqual.
		return Long.hashCode(this.updatedAt) + (this.contentId.hashCode() * 31);
	}

	public final String toString() {
		return "IdSnapshotItem(id=" + this.contentId + ", updatedAt=" + this.updatedAt + ")";
	}
}
