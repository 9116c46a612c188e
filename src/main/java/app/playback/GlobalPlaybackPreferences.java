/*
 * Immutable snapshot of the app-wide playback settings: preferred resolution, scale mode and codec
 * tier keys (each nullable when unset), three on/off switches, and the back and forward seek steps
 * in milliseconds. Instances are compared and hashed over all eight values, so any changed setting
 * yields an unequal object, which lets callers detect a change by comparing two snapshots.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalPlaybackPreferences {
    /**
     * Null means no resolution preference; the store only puts positive values here.
     */
    public final Integer preferredQualityResolution;
    public final String preferredScaleModeKey;
    public final String preferredMaxCodecTierKey;
    public final boolean preferredAutoFrameRateEnabled;
    public final boolean preferredAutoEpisodeSwitchEnabled;
    public final boolean preferredScreenClockEnabled;
    /**
     * Seek steps are in milliseconds; values built by the store are always one of the supported
     * steps from 5000 to 60000.
     */
    public final long preferredSeekBackStepMs;
    public final long preferredSeekForwardStepMs;

    /**
     * Arguments are positional and follow field order; the three boolean and two long parameters
     * can be swapped without any compile error, so callers must keep the order.
     */
    public GlobalPlaybackPreferences(Integer qualityResolution, String scaleModeKey, String maxCodecTierKey, boolean autoFrameRateEnabled, boolean autoEpisodeSwitchEnabled, boolean screenClockEnabled, long seekBackStepMs, long seekForwardStepMs) {
        this.preferredQualityResolution = qualityResolution;
        this.preferredScaleModeKey = scaleModeKey;
        this.preferredMaxCodecTierKey = maxCodecTierKey;
        this.preferredAutoFrameRateEnabled = autoFrameRateEnabled;
        this.preferredAutoEpisodeSwitchEnabled = autoEpisodeSwitchEnabled;
        this.preferredScreenClockEnabled = screenClockEnabled;
        this.preferredSeekBackStepMs = seekBackStepMs;
        this.preferredSeekForwardStepMs = seekForwardStepMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalPlaybackPreferences)) {
            return false;
        }
        GlobalPlaybackPreferences globalPlaybackPreferences = (GlobalPlaybackPreferences) obj;
        // The Integer resolution is compared with areEqual, that is by value rather than by
        // reference, and two nulls match.
        return Intrinsics.areEqual(this.preferredQualityResolution, globalPlaybackPreferences.preferredQualityResolution) && Intrinsics.areEqual(this.preferredScaleModeKey, globalPlaybackPreferences.preferredScaleModeKey) && Intrinsics.areEqual(this.preferredMaxCodecTierKey, globalPlaybackPreferences.preferredMaxCodecTierKey) && this.preferredAutoFrameRateEnabled == globalPlaybackPreferences.preferredAutoFrameRateEnabled && this.preferredAutoEpisodeSwitchEnabled == globalPlaybackPreferences.preferredAutoEpisodeSwitchEnabled && this.preferredScreenClockEnabled == globalPlaybackPreferences.preferredScreenClockEnabled && this.preferredSeekBackStepMs == globalPlaybackPreferences.preferredSeekBackStepMs && this.preferredSeekForwardStepMs == globalPlaybackPreferences.preferredSeekForwardStepMs;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        Integer qualityResolution = this.preferredQualityResolution;
        int codecTierHash = 0;
        if (qualityResolution == null) {
            hashCode = 0;
        } else {
            hashCode = qualityResolution.hashCode();
        }
        int result = hashCode * 31;
        String scaleModeKey = this.preferredScaleModeKey;
        int hashCode2 = (result + (scaleModeKey == null ? 0 : scaleModeKey.hashCode())) * 31;
        String maxCodecTierKey = this.preferredMaxCodecTierKey;
        if (maxCodecTierKey != null) {
            codecTierHash = maxCodecTierKey.hashCode();
        }
        // Each step multiplies the running value by 31 and adds the next field's hash, in
        // declaration order, with null fields contributing 0, so equal objects always give equal
        // hashes.
        return Long.hashCode(this.preferredSeekForwardStepMs) + ((Long.hashCode(this.preferredSeekBackStepMs) + ((Boolean.hashCode(this.preferredScreenClockEnabled) + ((Boolean.hashCode(this.preferredAutoEpisodeSwitchEnabled) + ((Boolean.hashCode(this.preferredAutoFrameRateEnabled) + ((hashCode2 + codecTierHash) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GlobalPlaybackPreferences(preferredQualityResolution=" + this.preferredQualityResolution + ", preferredScaleModeKey=" + this.preferredScaleModeKey + ", preferredMaxCodecTierKey=" + this.preferredMaxCodecTierKey + ", preferredAutoFrameRateEnabled=" + this.preferredAutoFrameRateEnabled + ", preferredAutoEpisodeSwitchEnabled=" + this.preferredAutoEpisodeSwitchEnabled + ", preferredScreenClockEnabled=" + this.preferredScreenClockEnabled + ", preferredSeekBackStepMs=" + this.preferredSeekBackStepMs + ", preferredSeekForwardStepMs=" + this.preferredSeekForwardStepMs + ")";
    }
}
