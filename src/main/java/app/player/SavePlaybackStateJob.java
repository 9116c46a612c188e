package app.player;

import android.content.SharedPreferences;

import app.playback2.PlaybackDispatcher;
import app.functions.NoArgFunction;
import app.lambdas.FunctionBase;
import app.lang.UnitValue;
import app.playback.GlobalPlaybackPreferencesStore;
import app.playback.ProgressStore;
import app.runtime.Assertions;
import app.strings.StringConcat;
import app.text.StringChecks;
import io.lift.app.tv.TvPlayerActivity;

/**
 * Saves the chosen quality, per-series audio and subtitle choices, and the watch position. Each
 * preference edit is applied asynchronously.
 */
public final class SavePlaybackStateJob extends FunctionBase implements NoArgFunction {
    public final Integer qualityId;
    public final TvPlayerActivity activity;
    public final int seriesId;
    public final String preferredAudioTitle;
    public final String preferredSubtitlesLabel;
    public final boolean subtitlesDisabled;
    public final boolean hasEpisode;
    public final Integer episodeId;
    public final String episode;
    public final long position;
    public final long duration;
    public final Integer contentId;

    public SavePlaybackStateJob(Integer num, TvPlayerActivity tvPlayerActivity, int i, String str, String str2, boolean z, boolean z2, Integer num2, String str3, long j, long j2, Integer num3) {
        super(0);
        this.qualityId = num;
        this.activity = tvPlayerActivity;
        this.seriesId = i;
        this.preferredAudioTitle = str;
        this.preferredSubtitlesLabel = str2;
        this.subtitlesDisabled = z;
        this.hasEpisode = z2;
        this.episodeId = num2;
        this.episode = str3;
        this.position = j;
        this.duration = j2;
        this.contentId = num3;
    }

    @Override
    public final Object invoke() {
        TvPlayerActivity tvPlayerActivity = this.activity;
        Integer quality = this.qualityId;
        // A null quality leaves the stored global quality unchanged.
        if (quality != null) {
            GlobalPlaybackPreferencesStore globalPlaybackPreferencesStore = tvPlayerActivity.globalPreferencesStore;
            if (globalPlaybackPreferencesStore == null) {
                Assertions.throwUninitializedProperty("globalPreferencesStore");
                throw null;
            }
            SharedPreferences.Editor qualityEditor = globalPlaybackPreferencesStore.preferences.edit();
            qualityEditor.putInt("preferred_quality_resolution", quality.intValue());
            qualityEditor.apply();
        }
        PlaybackDispatcher franchiseStore = tvPlayerActivity.franchisePreferencesStore;
        if (franchiseStore == null) {
            Assertions.throwUninitializedProperty("franchisePreferencesStore");
            throw null;
        }
        int seriesId = this.seriesId;
        // Per-series choices are stored only for a positive seriesId.
        if (seriesId > 0) {
            SharedPreferences.Editor audioEditor = ((SharedPreferences) franchiseStore.delegate).edit();
            String audioTitle = this.preferredAudioTitle;
            // A null or blank title removes the key, so an old choice does not stay.
            if (audioTitle == null || StringChecks.isBlank(audioTitle)) {
                audioEditor.remove(PlaybackDispatcher.audioTitleKey(seriesId));
            } else {
                audioEditor.putString(PlaybackDispatcher.audioTitleKey(seriesId), audioTitle);
            }
            audioEditor.apply();
        }
        PlaybackDispatcher franchiseStore2 = tvPlayerActivity.franchisePreferencesStore;
        if (franchiseStore2 == null) {
            Assertions.throwUninitializedProperty("franchisePreferencesStore");
            throw null;
        }
        if (seriesId > 0) {
            SharedPreferences.Editor subtitlesEditor = ((SharedPreferences) franchiseStore2.delegate).edit();
            String subtitlesLabel = this.preferredSubtitlesLabel;
            if (subtitlesLabel == null || StringChecks.isBlank(subtitlesLabel)) {
                subtitlesEditor.remove(PlaybackDispatcher.subtitleLabelKey(seriesId));
            } else {
                subtitlesEditor.putString(PlaybackDispatcher.subtitleLabelKey(seriesId), subtitlesLabel);
            }
            // The disabled flag is written even when the label is removed.
            subtitlesEditor.putBoolean(StringConcat.join("franchise_", seriesId, "_subtitles_disabled"), this.subtitlesDisabled);
            subtitlesEditor.apply();
        }
        long durationMs = this.duration;
        long positionMs = this.position;
        // Episode progress needs both an episode id and a non-blank name; if either is missing,
        // nothing is saved. Otherwise the id is passed in the season position.
        if (this.hasEpisode) {
            Integer episodeNumber = this.episodeId;
            if (episodeNumber != null) {
                String episodeName = this.episode;
                if (episodeName != null && !StringChecks.isBlank(episodeName)) {
                    ProgressStore progressStore = tvPlayerActivity.progressStore;
                    if (progressStore == null) {
                        Assertions.throwUninitializedProperty("progressStore");
                        throw null;
                    }
                    int episodeValue = episodeNumber.intValue();
                    Assertions.checkParameterNotNull(episodeName, "episode");
                    progressStore.database.saveEpisodeProgress(seriesId, episodeValue, episodeName, positionMs, durationMs, this.preferredAudioTitle, this.contentId, "native_tv_player", this.preferredSubtitlesLabel, this.subtitlesDisabled);
                }
            }
        } else {
            ProgressStore progressStore = tvPlayerActivity.progressStore;
            if (progressStore == null) {
                Assertions.throwUninitializedProperty("progressStore");
                throw null;
            }
            progressStore.database.saveMovieProgress(seriesId, positionMs, durationMs, this.preferredAudioTitle, this.contentId, "native_tv_player", this.preferredSubtitlesLabel, this.subtitlesDisabled);
        }
        return UnitValue.INSTANCE;
    }
}
