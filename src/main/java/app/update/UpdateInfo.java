/*
 * Describes an available update: its numeric version code, version name, download URL, release
 * notes and the base URL of the source it came from. Equality, hashing and toString cover all five
 * fields.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import strings.StringOutlines;

public final class UpdateInfo {
    public final String downloadUrl;
    public final String notes;
    public final String sourceBaseUrl;
    public final String versionName;
    public final long versionCode;

    public UpdateInfo(long versionCode, String versionName, String downloadUrl, String notes, String sourceBaseUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.notes = notes;
        this.sourceBaseUrl = sourceBaseUrl;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) other;
        // The version code is compared first, a primitive check before the four string
        // comparisons.
        if (this.versionCode != updateInfo.versionCode || !Intrinsics.areEqual(this.versionName, updateInfo.versionName) || !Intrinsics.areEqual(this.downloadUrl, updateInfo.downloadUrl) || !Intrinsics.areEqual(this.notes, updateInfo.notes) || !Intrinsics.areEqual(this.sourceBaseUrl, updateInfo.sourceBaseUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds versionCode, versionName, downloadUrl and notes in that order through
        // StringOutlines.combineHash with factor 31, then adds sourceBaseUrl's hash, which throws
        // if sourceBaseUrl is null.
        return this.sourceBaseUrl.hashCode() + StringOutlines.combineHash(this.notes, StringOutlines.combineHash(this.downloadUrl, StringOutlines.combineHash(this.versionName, Long.hashCode(this.versionCode) * 31, 31), 31), 31);
    }

    public final String toString() {
        return "UpdateInfo(versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", downloadUrl=" + this.downloadUrl + ", notes=" + this.notes + ", sourceBaseUrl=" + this.sourceBaseUrl + ")";
    }
}
