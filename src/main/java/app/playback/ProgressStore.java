/*
 * Resolves the saved playback state for a franchise id, preferring the history database and
 * falling back to a per-franchise record in shared preferences. loadPlayback queries the database
 * synchronously. When the database has nothing, it reads the preferences through loadSavedPlayback
 * and, if that yields a value, writes it into the database so the next lookup finds it there. The
 * result is a MovieProgress or an EpisodeProgress, or null when neither store has usable data.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;

import builders.CoroutineBuilders;

import app.data.local.ContentEntity;
import app.data.local.HistoryRepository;
import app.data.local.MovieEntity;
import app.data.local.ResolvePlaybackDetail;
import app.data.local.SeriesEntity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import progress.PlaybackProgress;
import strings.StringOutlines;

public final class ProgressStore {
    public final HistoryRepository database;
    public final SharedPreferences preferences;

    public ProgressStore(Context context) {
        this.database = HistoryRepository.Companion.getInstance(context);
        // Preference keys are built from franchise_, the id and a suffix such as _type,
        // _position_ms, _season or _episode.
        this.preferences = context.getSharedPreferences("tv_playback_progress", Context.MODE_PRIVATE);
    }

    /**
     * Ids of zero or below skip the database and, through loadSavedPlayback, return null.
     */
    public final PlaybackProgress loadPlayback(int franchiseId) {
        // Looks the content up in the history database on the IO dispatcher, blocking the caller
        ContentEntity entity = franchiseId <= 0 ? null : (ContentEntity) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new ResolvePlaybackDetail(franchiseId, this.database, null));
        if (entity != null) {
            if (entity instanceof MovieEntity) {
                return new MovieProgress(((MovieEntity) entity).positionMs, ((MovieEntity) entity).audioTrack, ((MovieEntity) entity).audioTitle, ((MovieEntity) entity).subtitleLabel, ((MovieEntity) entity).subtitlesDisabled);
            }
            if (!(entity instanceof SeriesEntity)) {
                // Any other ContentEntity subtype throws.
                throw new NoWhenBranchMatchedException();
            }
            return new EpisodeProgress(((SeriesEntity) entity).season, ((SeriesEntity) entity).episode, ((SeriesEntity) entity).positionMs, ((SeriesEntity) entity).audioTitle, ((SeriesEntity) entity).audioTrack, ((SeriesEntity) entity).subtitleLabel, ((SeriesEntity) entity).subtitlesDisabled);
        }
        PlaybackProgress saved = loadSavedPlayback(franchiseId);
        if (saved != null) {
            // Migrates progress kept in the preferences into the history database
            if (saved instanceof MovieProgress) {
                // Written with the literal native_tv_player, with 0L and null or false for values
                // that preference data never holds; the saved object is still returned unchanged.
                this.database.saveMovieProgress(franchiseId, ((MovieProgress) saved).positionMs, 0L, ((MovieProgress) saved).audioTitle, ((MovieProgress) saved).audioTrack, "native_tv_player", null, false);
            } else if (saved instanceof EpisodeProgress) {
                this.database.saveEpisodeProgress(franchiseId, ((EpisodeProgress) saved).season, ((EpisodeProgress) saved).episode, ((EpisodeProgress) saved).positionMs, 0L, ((EpisodeProgress) saved).audioTitle, ((EpisodeProgress) saved).audioTrack, "native_tv_player", null, false);
            }
        }
        return saved;
    }

    public final PlaybackProgress loadSavedPlayback(int franchiseId) {
        if (franchiseId <= 0) {
            return null;
        }
        String typeKey = StringOutlines.concat("franchise_", franchiseId, "_type");
        SharedPreferences sharedPreferences = this.preferences;
        // The type key decides the record kind; without it, no other key is read.
        String storedType = sharedPreferences.getString(typeKey, null);
        if (storedType != null) {
            // Switch on the stored type: "series" and "movie"
            int typeHash = storedType.hashCode();
            if (typeHash != -905838985) {
                if (typeHash == 104087344 && storedType.equals("movie")) {
                    // A movie record needs only the type key; a missing position key reads as 0.
                    return new MovieProgress(sharedPreferences.getLong(StringOutlines.concat("franchise_", franchiseId, "_position_ms"), 0L), null, null, null, false);
                }
            } else if (storedType.equals("series")) {
                int season = sharedPreferences.getInt("franchise_" + franchiseId + "_season", 0);
                String episode = sharedPreferences.getString("franchise_" + franchiseId + "_episode", "");
                if (episode == null) {
                    episode = "";
                }
                // A series record counts only with a positive season and a non-blank episode;
                // otherwise, like an unknown type string, it falls through to null.
                if (season > 0 && !StringsKt.isBlank(episode)) {
                    return new EpisodeProgress(season, episode, sharedPreferences.getLong(StringOutlines.concat("franchise_", franchiseId, "_position_ms"), 0L), null, null, null, false);
                }
            }
        }
        return null;
    }
}
