/*
 * Saves the player's current choices and progress when invoked. The quality height goes into the
 * global preferences, and the audio title, subtitle label and subtitles-off flag go into
 * per-franchise preferences. The position and duration go into the progress store as episode or
 * movie progress. All values are fixed in the constructor, so the job writes the state as it was
 * when built, and a store that is not yet set raises the uninitialized-property exception.
 */
package app.player;

import android.content.SharedPreferences;

import app.playback.PlaybackDispatcher;
import app.playback.GlobalPlaybackPreferencesStore;
import app.playback.ProgressStore;
import io.lift.app.tv.TvPlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import strings.StringOutlines;

public final class SavePlaybackStateJob extends Lambda implements Function0 {
    /**
     * Null means there is no quality choice to save, and the global quality key is then left as it
     * is.
     */
    public final Integer qualityHeight;
    public final TvPlayerActivity activity;
    public final int franchiseId;
    public final String preferredAudioTitle;
    public final String preferredSubtitlesLabel;
    public final boolean subtitlesDisabled;
    public final boolean isSeries;
    public final Integer season;
    public final String episode;
    public final long position;
    public final long duration;
    /**
     * This goes only into the progress records; the preferences keep the audio title, not this
     * track.
     */
    public final Integer audioTrack;

    public SavePlaybackStateJob(Integer qualityHeight, TvPlayerActivity activity, int franchiseId, String preferredAudioTitle, String preferredSubtitlesLabel, boolean subtitlesDisabled, boolean isSeries, Integer season, String episode, long position, long duration, Integer audioTrack) {
        super(0);
        this.qualityHeight = qualityHeight;
        this.activity = activity;
        this.franchiseId = franchiseId;
        this.preferredAudioTitle = preferredAudioTitle;
        this.preferredSubtitlesLabel = preferredSubtitlesLabel;
        this.subtitlesDisabled = subtitlesDisabled;
        this.isSeries = isSeries;
        this.season = season;
        this.episode = episode;
        this.position = position;
        this.duration = duration;
        this.audioTrack = audioTrack;
    }

    @Override
    public final Object invoke() {
        TvPlayerActivity tvPlayerActivity = this.activity;
        Integer quality = this.qualityHeight;
        if (quality != null) {
            GlobalPlaybackPreferencesStore globalPlaybackPreferencesStore = tvPlayerActivity.globalPreferencesStore;
            if (globalPlaybackPreferencesStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalPreferencesStore");
                throw null;
            }
            SharedPreferences.Editor qualityEditor = globalPlaybackPreferencesStore.preferences.edit();
            qualityEditor.putInt("preferred_quality_resolution", quality.intValue());
            qualityEditor.apply();
        }
        // The store is checked before the franchiseId test, so an unset store throws even when
        // franchiseId is 0.
        PlaybackDispatcher franchiseStore = tvPlayerActivity.franchisePreferencesStore;
        if (franchiseStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("franchisePreferencesStore");
            throw null;
        }
        int franchiseId = this.franchiseId;
        // Per-franchise choices are stored only for a positive franchiseId.
        if (franchiseId > 0) {
            // The store's delegate is used directly as SharedPreferences.
            SharedPreferences.Editor audioEditor = ((SharedPreferences) franchiseStore.delegate).edit();
            String audioTitle = this.preferredAudioTitle;
            // A null or blank title removes the saved key instead of storing an empty value, so a
            // later read finds no preference for this franchise.
            if (audioTitle == null || StringsKt.isBlank(audioTitle)) {
                audioEditor.remove(PlaybackDispatcher.audioTitleKey(franchiseId));
            } else {
                audioEditor.putString(PlaybackDispatcher.audioTitleKey(franchiseId), audioTitle);
            }
            audioEditor.apply();
        }
        // The subtitle choices use a separate editor and a separate apply from the audio one.
        PlaybackDispatcher franchiseStore2 = tvPlayerActivity.franchisePreferencesStore;
        if (franchiseStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("franchisePreferencesStore");
            throw null;
        }
        if (franchiseId > 0) {
            SharedPreferences.Editor subtitlesEditor = ((SharedPreferences) franchiseStore2.delegate).edit();
            String subtitlesLabel = this.preferredSubtitlesLabel;
            if (subtitlesLabel == null || StringsKt.isBlank(subtitlesLabel)) {
                // A blank label is removed in the same way as a blank audio title.
                subtitlesEditor.remove(PlaybackDispatcher.subtitleLabelKey(franchiseId));
            } else {
                subtitlesEditor.putString(PlaybackDispatcher.subtitleLabelKey(franchiseId), subtitlesLabel);
            }
            // The disabled flag is written every time, true or false, under a key built from
            // franchise_, the id and _subtitles_disabled.
            subtitlesEditor.putBoolean(StringOutlines.concat("franchise_", franchiseId, "_subtitles_disabled"), this.subtitlesDisabled);
            subtitlesEditor.apply();
        }
        long durationMs = this.duration;
        long positionMs = this.position;
        // Episode progress needs both a season and a non-blank episode name; if either is missing,
        // nothing is saved.
        if (this.isSeries) {
            Integer seasonValue = this.season;
            if (seasonValue != null) {
                String episodeName = this.episode;
                if (episodeName != null && !StringsKt.isBlank(episodeName)) {
                    ProgressStore progressStore = tvPlayerActivity.progressStore;
                    if (progressStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressStore");
                        throw null;
                    }
                    int seasonNumber = seasonValue.intValue();
                    Intrinsics.checkNotNullParameter(episodeName, "episode");
                    // Episode progress carries the audio title and track, the subtitle label and
                    // the off flag, tagged native_tv_player like the dialog's saves.
                    progressStore.database.saveEpisodeProgress(franchiseId, seasonNumber, episodeName, positionMs, durationMs, this.preferredAudioTitle, this.audioTrack, "native_tv_player", this.preferredSubtitlesLabel, this.subtitlesDisabled);
                }
            }
        } else {
            // Movie progress is saved without the franchiseId > 0 test that guards the
            // preferences, so an id of 0 still reaches the store.
            ProgressStore progressStore = tvPlayerActivity.progressStore;
            if (progressStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressStore");
                throw null;
            }
            progressStore.database.saveMovieProgress(franchiseId, positionMs, durationMs, this.preferredAudioTitle, this.audioTrack, "native_tv_player", this.preferredSubtitlesLabel, this.subtitlesDisabled);
        }
        return Unit.INSTANCE;
    }
}
