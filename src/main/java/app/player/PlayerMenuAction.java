/*
 * Backs the TV player's menu entries; each instance is bound to one activity and a type number,
 * and invoke dispatches on that number. Types 0, 2, 4, 6, 9, 10 and 11 change activity state
 * through runAction and return Unit. Types 1, 3, 5, 12 and 13 return a label from describeState,
 * and 7 and 8 return the seek step fields. Any other type runs a hardware AV1 decoder probe and
 * returns a Boolean. Each toggle and its label read and write the same activity field, so a label
 * shown after a toggle reflects it.
 */
package app.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.playback.GlobalPlaybackPreferencesStore;

import core.Result;
import io.lift.app.tv.TvPlayerActivity;

import java.util.Locale;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import strings.StringOutlines;
import text.StringUtils;

/**
 * Function0 with arity 0: invoke takes no arguments, and one object serves as both a menu action
 * and a label provider depending on type.
 */
public final class PlayerMenuAction extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke, describeState and runAction, so all three switches must be
     * kept in step when a type is added.
     */
    public final int type;
    /**
     * All state read or changed here lives on this activity; the object itself holds nothing
     * besides type.
     */
    public final TvPlayerActivity activity;

    public PlayerMenuAction(TvPlayerActivity tvPlayerActivity, int type) {
        super(0);
        this.type = type;
        this.activity = tvPlayerActivity;
    }

    /**
     * Only types 1, 3, 5 and 12 have their own label; every other type, including 0 and 13, falls
     * to the default statistics label.
     */
    public final String describeState() {
        int type = this.type;
        TvPlayerActivity tvPlayerActivity = this.activity;
        switch (type) {
            case 1:
                int gainDb = tvPlayerActivity.loudnessGainDb;
                // A gain of zero or below gives the off label; otherwise StringOutlines.concat
                // joins the prefix, the gain (for example 6) and the dB suffix.
                return gainDb <= 0 ? "Усиление звука: выкл" : StringOutlines.concat("Усиление звука: +", gainDb, " dB");
            default:
                // The statistics label reads the debugStatsEnabled field, which is the same flag that
                // type 0 toggles.
                String str = tvPlayerActivity.debugStatsEnabled ? "Статистика: вкл" : "Статистика: выкл";
                return str;
            case 3:
                // The episode auto-switch label reads autoEpisodeSwitchEnabled, the flag type 4 toggles
                // and stores as "preferred_auto_episode_switch".
                return tvPlayerActivity.autoEpisodeSwitchEnabled ? "Автопереход серий: вкл" : "Автопереход серий: выкл";
            case 5:
                return tvPlayerActivity.screenClockEnabled ? "Время на экране: вкл" : "Время на экране: выкл";
            case 12:
                return tvPlayerActivity.scaleMode.label;
        }
    }

    /**
     * Depending on type, the result is Unit, a String, a step value or a Boolean, so only a caller
     * that knows the type can cast it.
     */
    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        int type = this.type;
        TvPlayerActivity tvPlayerActivity = this.activity;
        switch (type) {
            case 0:
                // Action types return Unit after runAction, so their result carries no
                // information.
                runAction();
                return unit;
            case 1:
                return describeState();
            case 2:
                runAction();
                return unit;
            case 3:
                return describeState();
            case 4:
                runAction();
                return unit;
            case 5:
                return describeState();
            case 6:
                runAction();
                return unit;
            case 7:
                // Returns the stored step as-is, including any unset value.
                return tvPlayerActivity.seekBackStepMs;
            case 8:
                // Forward counterpart of type 7, also returned without any check.
                return tvPlayerActivity.seekForwardStepMs;
            case 9:
                runAction();
                return unit;
            case 10:
                runAction();
                return unit;
            case 11:
                runAction();
                return unit;
            case 12:
                return describeState();
            // describeState has no case 13, so this returns the statistics label from its default
            // branch.
            case 13:
                return describeState();
            // Reached for type 14, negative types and every other value not listed above.
            default:
                // Looks for a hardware AV1 decoder that plays 1080p30 without requiring secure playback
                tvPlayerActivity.getClass();
                // supported stays FALSE unless the outer catch runs, and it doubles as the
                // fallback value for each probe below.
                Object supported = Boolean.FALSE;
                // Below API 29 nothing is probed and FALSE is returned after a log line;
                // isHardwareAccelerated and isSoftwareOnly, used below, exist only from API 29.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        boolean accepted = false;
                        // All codecs are listed, so codecs that only work in tunneled or special
                        // modes are listed as well.
                        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
                        Intrinsics.checkNotNullExpressionValue(codecInfos, "getCodecInfos(...)");
                        for (MediaCodecInfo info : codecInfos) {
                            // Only decoders get past this test: encoders, codecs not reported as
                            // hardware accelerated, and software-only codecs are skipped.
                            if (!info.isEncoder() && info.isHardwareAccelerated() && !info.isSoftwareOnly()) {
                                String name = info.getName();
                                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                // Locale.ROOT keeps the lowercase name the same on every device
                                // language, for example under Turkish dotted-i rules.
                                String lowerName = name.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                                // The lowercase name must also pass isSoftwareDecoder, so a codec
                                // the platform flags as hardware is still dropped if its name
                                // matches there.
                                if (!TvPlayerActivity.isSoftwareDecoder(lowerName)) {
                                    Object av1Type = null;
                                    try {
                                        String[] supportedTypes = info.getSupportedTypes();
                                        Intrinsics.checkNotNullExpressionValue(supportedTypes, "getSupportedTypes(...)");
                                        int length = supportedTypes.length;
                                        int index = 0;
                                        while (true) {
                                            if (index < length) {
                                                String mimeType = supportedTypes[index];
                                                // The first supported type that starts with
                                                // video/av01 is taken; if listing the types throws,
                                                // av1Type stays null and the codec is skipped.
                                                if (StringUtils.startsWith(mimeType, "video/av01")) {
                                                    av1Type = mimeType;
                                                    break;
                                                }
                                                index++;
                                            } else {
                                                break;
                                            }
                                        }
                                    } catch (Throwable e) {
                                        ResultKt.createFailure(e);
                                    }
                                    if (av1Type instanceof kotlin.Result.Failure) {
                                        av1Type = null;
                                    }
                                    String av1MimeType = (String) av1Type;
                                    if (av1MimeType != null) {
                                        Object capabilitiesResult = null;
                                        try {
                                            // A throw here leaves capabilitiesResult null, which
                                            // skips this codec at the null check below.
                                            capabilitiesResult = info.getCapabilitiesForType(av1MimeType);
                                        } catch (Throwable e) {
                                            ResultKt.createFailure(e);
                                        }
                                        if (capabilitiesResult instanceof kotlin.Result.Failure) {
                                            capabilitiesResult = null;
                                        }
                                        MediaCodecInfo.CodecCapabilities capabilities = (MediaCodecInfo.CodecCapabilities) capabilitiesResult;
                                        if (capabilities != null) {
                                            Object secureRequired = supported;
                                            try {
                                                // If isFeatureRequired throws, secureRequired keeps
                                                // FALSE, so an unknown answer counts as not required
                                                // and the codec goes on to the size checks.
                                                secureRequired = Boolean.valueOf(capabilities.isFeatureRequired("secure-playback"));
                                            } catch (Throwable e) {
                                                ResultKt.createFailure(e);
                                            }
                                            Object secureFallback = supported;
                                            if (secureRequired instanceof kotlin.Result.Failure) {
                                                secureRequired = secureFallback;
                                            }
                                            if (!((Boolean) secureRequired).booleanValue()) {
                                                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                                                if (videoCapabilities != null) {
                                                    Object sizeSupported = supported;
                                                    try {
                                                        // Unlike the secure check, a throw in this probe or
                                                        // either of the next two leaves FALSE, which rejects
                                                        // the codec.
                                                        sizeSupported = Boolean.valueOf(videoCapabilities.isSizeSupported(1920, 1080));
                                                    } catch (Throwable e) {
                                                        ResultKt.createFailure(e);
                                                    }
                                                    Object sizeFallback = supported;
                                                    if (sizeSupported instanceof kotlin.Result.Failure) {
                                                        sizeSupported = sizeFallback;
                                                    }
                                                    if (((Boolean) sizeSupported).booleanValue()) {
                                                        Object rateSupported = supported;
                                                        try {
                                                            // Supporting the size alone is not enough; 1920x1080
                                                            // must also be supported at 30 frames per second.
                                                            rateSupported = Boolean.valueOf(videoCapabilities.areSizeAndRateSupported(1920, 1080, 30.0d));
                                                        } catch (Throwable e) {
                                                            ResultKt.createFailure(e);
                                                        }
                                                        Object formatSupported = supported;
                                                        if (rateSupported instanceof kotlin.Result.Failure) {
                                                            rateSupported = formatSupported;
                                                        }
                                                        if (((Boolean) rateSupported).booleanValue()) {
                                                            // Last gate: a complete video format with a frame
                                                            // rate of 30 is passed to isFormatSupported on the
                                                            // same capabilities.
                                                            MediaFormat format = MediaFormat.createVideoFormat("video/av01", 1920, 1080);
                                                            format.setInteger("frame-rate", 30);
                                                            try {
                                                                formatSupported = Boolean.valueOf(capabilities.isFormatSupported(format));
                                                            } catch (Throwable e) {
                                                                ResultKt.createFailure(e);
                                                            }
                                                            Object formatFallback = supported;
                                                            if (formatSupported instanceof kotlin.Result.Failure) {
                                                                formatSupported = formatFallback;
                                                            }
                                                            // The log line and the acceptance use the same
                                                            // result, so each accepted codec is logged once,
                                                            // just before the scan stops.
                                                            boolean booleanValue = ((Boolean) formatSupported).booleanValue();
                                                            if (booleanValue) {
                                                                Log.d("TvPlayer", "Strict AV1 decoder accepted: " + info.getName() + ", 1920x1080@30");
                                                            }
                                                            // The first codec that passes every gate ends the
                                                            // scan, and later codecs are not examined.
                                                            if (booleanValue) {
                                                                accepted = true;
                                                                break;
                                                            }
                                                        } else {
                                                            continue;
                                                        }
                                                    } else {
                                                        continue;
                                                    }
                                                } else {
                                                    continue;
                                                }
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                        // Reached when the loop finishes or breaks; false means no codec passed
                        // every gate.
                        return Boolean.valueOf(accepted);
                    } catch (Throwable e) {
                        // Any Throwable from listing codecs lands here; it is logged with its
                        // class and message and FALSE is returned, so the caller never sees the
                        // exception.
                        Throwable error = Result.exceptionOrNull(ResultKt.createFailure(e));
                        if (error != null) {
                            Log.e("TvPlayer", "Strict AV1 check failed: " + error.getClass().getSimpleName() + ": " + error.getMessage(), error);
                        }
                        supported = Boolean.FALSE;
                    }
                } else {
                    Log.d("TvPlayer", "AV1 disabled: Android version is below Q");
                }
                return supported;
        }
    }

    /**
     * Types 0, 2, 4 and 6 flip or step a setting and then call the activity hook for it; 9 calls
     * finishPlayback; 10 passes 1 to playAdjacentEpisode, and every other type passes -1.
     */
    public final void runAction() {
        int type = this.type;
        TvPlayerActivity tvPlayerActivity = this.activity;
        // Starting value of the next gain, kept only when the current gain is 0.
        int nextGain = 3;
        switch (type) {
            case 0:
                // The flag flips even when playerDebugText is null, and in that case no view or
                // task changes.
                boolean showStats = !tvPlayerActivity.debugStatsEnabled;
                tvPlayerActivity.debugStatsEnabled = showStats;
                View view = tvPlayerActivity.playerDebugText;
                if (view != null) {
                    if (showStats) {
                        // resetPlaybackStats runs before the view is shown and before the tick
                        // task starts.
                        tvPlayerActivity.resetPlaybackStats();
                        View view2 = tvPlayerActivity.playerDebugText;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerDebugText");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        View view3 = tvPlayerActivity.playerDebugText;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playerDebugText");
                            throw null;
                        }
                        view3.bringToFront();
                        // Runs before debugStatsTask is replaced, so any earlier task is handled
                        // while the field still holds it.
                        tvPlayerActivity.cancelDebugStatsTask();
                        PlayerTickTask playerTickTask = new PlayerTickTask(tvPlayerActivity, 0);
                        tvPlayerActivity.debugStatsTask = playerTickTask;
                        // The new tick task is posted to mainHandler at once and kept in
                        // debugStatsTask for the next cancel.
                        tvPlayerActivity.mainHandler.post(playerTickTask);
                    } else {
                        // Turning the overlay off hides the view and cancels the ticks, but does
                        // not reset the stats.
                        view.setVisibility(View.GONE);
                        tvPlayerActivity.cancelDebugStatsTask();
                    }
                }
                return;
            case 2:
                // Cycles the gain 0 -> 3 -> 6 -> 9 -> 12 -> 0 dB
                int currentGain = tvPlayerActivity.loudnessGainDb;
                // Example: a gain of 9 fails the 0, 3 and 6 tests and becomes 12; 12, or any value
                // off the cycle such as 5, becomes 0.
                if (currentGain != 0) {
                    if (currentGain != 3) {
                        if (currentGain != 6) {
                            nextGain = currentGain != 9 ? 0 : 12;
                        } else {
                            nextGain = 9;
                        }
                    } else {
                        nextGain = 6;
                    }
                }
                // The clamp to 0..12 never changes the value here, since nextGain is always 0, 3,
                // 6, 9 or 12; applyAudioBoost runs only after the field is set.
                tvPlayerActivity.loudnessGainDb = RangesKt.coerceIn(nextGain, 0, 12);
                tvPlayerActivity.applyAudioBoost();
                return;
            case 4:
                // The field changes before the preference write, so describeState type 3 already
                // shows the new value even before apply() stores it.
                boolean autoSwitch = !tvPlayerActivity.autoEpisodeSwitchEnabled;
                tvPlayerActivity.autoEpisodeSwitchEnabled = autoSwitch;
                GlobalPlaybackPreferencesStore globalPlaybackPreferencesStore = tvPlayerActivity.globalPreferencesStore;
                if (globalPlaybackPreferencesStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalPreferencesStore");
                    throw null;
                }
                globalPlaybackPreferencesStore.preferences.edit().putBoolean("preferred_auto_episode_switch", autoSwitch).apply();
                tvPlayerActivity.applyAutoEpisodeSwitch();
                return;
            case 6:
                boolean showClock = !tvPlayerActivity.screenClockEnabled;
                tvPlayerActivity.screenClockEnabled = showClock;
                GlobalPlaybackPreferencesStore globalPlaybackPreferencesStore2 = tvPlayerActivity.globalPreferencesStore;
                if (globalPlaybackPreferencesStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalPreferencesStore");
                    throw null;
                }
                // Uses the same toggle, store and hook order as case 4; describeState type 5 reads
                // this screenClockEnabled field.
                globalPlaybackPreferencesStore2.preferences.edit().putBoolean("preferred_screen_clock", showClock).apply();
                tvPlayerActivity.updateScreenClock();
                return;
            case 9:
                tvPlayerActivity.finishPlayback();
                return;
            case 10:
                // Through invoke, only type 11 reaches the default branch that passes -1.
                TvPlayerActivity.playAdjacentEpisode(tvPlayerActivity, 1);
                return;
            default:
                TvPlayerActivity.playAdjacentEpisode(tvPlayerActivity, -1);
                return;
        }
    }
}
