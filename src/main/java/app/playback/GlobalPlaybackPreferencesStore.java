/*
 * Reads the global playback settings from a private SharedPreferences file and turns them into one
 * GlobalPlaybackPreferences snapshot. Each call of loadPreferences reads the stored values afresh;
 * absent, blank or non-positive entries become null, the switches fall back to fixed defaults, and
 * seek steps are forced onto the supported set by normalizeSeekStepMs.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GlobalPlaybackPreferencesStore {
    private static final String KEY_AUTO_EPISODE_SWITCH = "preferred_auto_episode_switch";
    private static final String KEY_AUTO_FRAME_RATE = "preferred_auto_frame_rate";
    private static final String KEY_MAX_CODEC_TIER = "preferred_max_codec_tier";
    private static final String KEY_QUALITY_RESOLUTION = "preferred_quality_resolution";
    private static final String KEY_SCALE_MODE = "preferred_scale_mode";
    private static final String KEY_SCREEN_CLOCK = "preferred_screen_clock";
    private static final String KEY_SEEK_BACK_STEP_MS = "preferred_seek_back_step_ms";
    private static final String KEY_SEEK_FORWARD_STEP_MS = "preferred_seek_forward_step_ms";
    private static final String PREFS_NAME = "tv_global_playback_preferences";
    private static final long SEEK_STEP_5S_MS = 5000;
    private static final long SEEK_STEP_10S_MS = 10000;
    private static final long SEEK_STEP_15S_MS = 15000;
    private static final long SEEK_STEP_20S_MS = 20000;
    private static final long SEEK_STEP_30S_MS = 30000;
    private static final long SEEK_STEP_45S_MS = 45000;
    private static final long SEEK_STEP_60S_MS = 60000;
    /**
     * Opened once in the constructor under PREFS_NAME in private mode; every read in
     * loadPreferences goes through it.
     */
    public final SharedPreferences preferences;

    public GlobalPlaybackPreferencesStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Any value other than the supported steps falls back to 10 seconds.
    public static long normalizeSeekStepMs(long stepMs) {
        // The match is exact: 30000 is kept, while 12000, 0 or a negative value become 10000.
        if (stepMs == SEEK_STEP_5S_MS || stepMs == SEEK_STEP_10S_MS || stepMs == SEEK_STEP_15S_MS || stepMs == SEEK_STEP_20S_MS || stepMs == SEEK_STEP_30S_MS || stepMs == SEEK_STEP_45S_MS || stepMs == SEEK_STEP_60S_MS) {
            return stepMs;
        }
        return SEEK_STEP_10S_MS;
    }

    public final GlobalPlaybackPreferences loadPreferences() {
        SharedPreferences sharedPreferences = this.preferences;
        Integer qualityResolution;
        // contains() is checked first so an absent key and a stored 0 or negative value both yield
        // null; for example a stored 1080 stays 1080 and a stored 0 becomes null.
        if (!sharedPreferences.contains(KEY_QUALITY_RESOLUTION) || (qualityResolution = sharedPreferences.getInt(KEY_QUALITY_RESOLUTION, 0)).intValue() <= 0) {
            qualityResolution = null;
        }
        String scaleMode;
        // Empty or whitespace-only strings are treated as unset, the same as a missing key.
        if (!sharedPreferences.contains(KEY_SCALE_MODE) || (scaleMode = sharedPreferences.getString(KEY_SCALE_MODE, null)) == null || StringsKt.isBlank(scaleMode)) {
            scaleMode = null;
        }
        String maxCodecTier;
        if (!sharedPreferences.contains(KEY_MAX_CODEC_TIER) || (maxCodecTier = sharedPreferences.getString(KEY_MAX_CODEC_TIER, null)) == null || StringsKt.isBlank(maxCodecTier)) {
            maxCodecTier = null;
        }
        // Defaults when a key is absent: auto frame rate off, auto episode switch on, screen clock
        // off.
        boolean autoFrameRate = sharedPreferences.getBoolean(KEY_AUTO_FRAME_RATE, false);
        boolean autoEpisodeSwitch = sharedPreferences.getBoolean(KEY_AUTO_EPISODE_SWITCH, true);
        boolean screenClock = sharedPreferences.getBoolean(KEY_SCREEN_CLOCK, false);
        // A missing key reads as 10000, and any unsupported stored step is also mapped to 10000 by
        // normalizeSeekStepMs.
        long seekBackStepMs = normalizeSeekStepMs(sharedPreferences.getLong(KEY_SEEK_BACK_STEP_MS, SEEK_STEP_10S_MS));
        long seekForwardStepMs = normalizeSeekStepMs(sharedPreferences.getLong(KEY_SEEK_FORWARD_STEP_MS, SEEK_STEP_10S_MS));
        return new GlobalPlaybackPreferences(qualityResolution, scaleMode, maxCodecTier, autoFrameRate, autoEpisodeSwitch, screenClock, seekBackStepMs, seekForwardStepMs);
    }
}
