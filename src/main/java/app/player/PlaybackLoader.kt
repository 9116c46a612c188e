/*
 * Loads what the TV player should play for one playlist id and writes it into the activity's
 * fields. A start job runs on the IO dispatcher and returns a response string. If that string
 * parses as JSON with both video_key and streams, it is handled as a movie; otherwise it is parsed
 * as a series. Each branch resets and fills shared activity state: movie or series data, franchise
 * id, current season and episode, audio track lists, and pending subtitle and audio choices. It
 * then hands media items to the playback controller, seeks to saved progress, and calls
 * startProgressTracking and updatePlaybackUi last.
 */
package app.player

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.playback.EpisodeProgress
import app.playback.EpisodeRef
import app.playback.MovieProgress
import app.playback.EpisodeSource
import app.playback.TrackMapper
import app.data.local.ResolveSeriesAudioPreference
import app.data.local.SeriesEntity
import io.lift.app.tv.TvPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PlaybackLoader(private val activity: TvPlayerActivity, private val playlistId: Int) {

    /**
     * Suspends for the start job and, in the series branch, for a database lookup. Every early
     * exit either finishes the activity, shows the unavailable screen, or returns silently when
     * the activity is already gone.
     */
    suspend fun load() {
        val response = withContext(Dispatchers.IO) {
            PlayerStartJob(activity, playlistId, null).invokeSuspend(Unit) as String?
        }
        // The activity can close while the IO job runs, so no state is written and finish is not
        // called once it is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        if (response == null) {
            activity.finish()
            return
        }

        // Try movie first
        val isMovie = try {
            // Movie detection is only a key check on the top-level object. Malformed JSON or JSON
            // without both keys falls through to the series parser instead of failing.
            val json = JSONObject(response)
            json.has("video_key") && json.has("streams")
        } catch (_: Throwable) {
            false
        }
        if (isMovie) {
            // If movie parsing throws or yields null despite the keys, control falls through to
            // the series parser below.
            val movie = try { TvPlayerActivity.parseMovie(activity, response) } catch (_: Throwable) { null }
            if (movie != null) {
                // Series data, playlist items and codec overrides are cleared so state from an
                // earlier load cannot mix with the movie.
                activity.movieData = movie
                activity.seriesData = null
                activity.playlistItems = emptyList()
                activity.codecOverrides.clear()
                activity.loadPreferences()
                val url = TvPlayerActivity.resolveMovieUrl(movie, activity.resolveMovieCodec(movie))
                val videoId = movie.videoId
                // No URL for the resolved codec: the gap is reported with franchise and video id
                // but no season or episode, and nothing is queued for playback.
                if (url == null) {
                    activity.reportMissingStream("movie", movie.franchiseId, null, null, videoId)
                    activity.showUnavailable()
                } else {
                    val franchiseId = movie.franchiseId
                    activity.franchiseId = franchiseId
                    activity.currentSeason = null
                    activity.currentEpisode = null
                    activity.isSeries = false
                    activity.startReported = false
                    // The as? cast yields null for any other progress type. A saved movie record
                    // then takes priority over franchise preferences for subtitles and audio.
                    val progress = activity.progressStore.loadPlayback(franchiseId) as? MovieProgress
                    val prefs = activity.franchisePreferencesStore.loadFranchisePrefs(activity.franchiseId)
                    // Whenever a progress record exists its subtitlesDisabled flag is used, even
                    // if its label is null and the label falls back to prefs. For example,
                    // progress with subtitlesDisabled=false overrides prefs that disable
                    // subtitles.
                    activity.setPendingSubtitles(
                        progress?.subtitleLabel ?: prefs.preferredSubtitleLabel,
                        if (progress != null) progress.subtitlesDisabled else prefs.subtitlesDisabled
                    )
                    // Missing track metadata becomes empty lists, so the overlay and the selection
                    // always receive non-null lists.
                    val tracks = movie.tracks
                    val order = tracks?.order ?: emptyList()
                    activity.audioUiOrders = order
                    val names = tracks?.names ?: emptyList()
                    activity.audioLabels = names
                    val visible = tracks?.visible ?: emptyList()
                    activity.audioVisibleFlags = visible
                    activity.pendingAudioIndex = TvPlayerActivity.resolveTrackSelection(
                        order,
                        names,
                        visible,
                        progress?.audioTitle ?: prefs.preferredAudioTitle,
                        progress?.audioTrack
                    )
                    val title = movie.title
                    // Builds a single item whose media id is the video id as text. A blank title
                    // gets a fixed fallback label, and TrackMapper's VTT subtitles become
                    // side-loaded subtitle configurations.
                    val mediaItem = MediaItem.Builder()
                        .setMediaId(videoId.toString())
                        .setUri(url)
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(if (title.isBlank()) "\u0412\u0438\u0434\u0435\u043e" else title)
                                .build()
                        )
                        .setSubtitleConfigurations(TrackMapper.toVttSubtitles(movie.subtitles).map { MediaItem.SubtitleConfiguration.Builder(it.uri).setMimeType(it.mimeType).setLabel(it.label).build() })
                        .build()
                    activity.progressView?.visibility = View.GONE
                    // Index 0 because the list holds only the movie.
                    activity.playbackController?.setMediaSources(0, listOf(mediaItem))
                    activity.overlayController.setMediaInfo(movie.title, null, null, emptyMap<Any, Any>(), emptyMap<Any, Any>(), emptyMap<Any, Any>())
                    activity.overlayController.setAudioTracks(
                        activity.audioLabels,
                        activity.audioUiOrders,
                        activity.audioVisibleFlags,
                        activity.pendingAudioIndex,
                        true
                    )
                    activity.overlayController.setQualityLabel("\u0410\u0432\u0442\u043e")
                    if (progress != null) {
                        val position = progress.positionMs
                        // Positions of 5000 ms or less are not restored. For example, 4000 ms
                        // starts from the beginning, while 12000 ms seeks to 12 s.
                        if (position > 5000L) {
                            activity.playbackController?.seekTo(position)
                        }
                    }
                    // Tracking and the UI refresh run only after the source and any seek are set;
                    // the series branch keeps the same order.
                    activity.startProgressTracking()
                    activity.updatePlaybackUi()
                }
                // Returning here also covers the unavailable case, so a parsed movie never reaches
                // the series parser.
                return
            }
        }

        // Series
        val series = try { TvPlayerActivity.parseSeries(activity, response) } catch (_: Throwable) { null }
        // Neither parser produced data, so the player closes.
        if (series == null) {
            activity.finish()
            return
        }
        activity.movieData = null
        activity.seriesData = series
        activity.codecOverrides.clear()
        activity.loadPreferences()

        // Flattens the playlist order: blocked seasons are dropped, seasons are sorted by number,
        // and episodes within a season are sorted by TrackMapper.parseEpisodeNumber of their key.
        val refs = series.seasons
            .filter { !it.blocked }
            .sortedBy { it.season }
            .flatMap { season ->
                season.episodes
                    .sortedWith(compareBy { TrackMapper.parseEpisodeNumber(it.episode) })
                    .map { EpisodeRef(season.season, it) }
            }
        // Nothing survives the blocked-season filter; franchise fields are left untouched on this
        // path.
        if (refs.isEmpty()) {
            activity.showUnavailable()
            return
        }

        // Keep only episodes that have a stream for their resolved codec tier
        val playable = refs.filter { ref ->
            val episode = ref.episode
            // Each codec tier falls back to lower ones, so AV1 needs any of three URLs and H264
            // only the hls one.
            val url = when (activity.resolveEpisodeCodec(ref)) {
                EpisodeSource.AV1 -> episode.dashAv1 ?: episode.dashVp9 ?: episode.hls
                EpisodeSource.VP9 -> episode.dashVp9 ?: episode.hls
                EpisodeSource.H264 -> episode.hls
            }
            url != null
        }
        // The complement of playable, matched by equality. Each entry is reported with season,
        // episode key and video key before the playlist is stored.
        val unplayable = refs.filter { it !in playable }
        for (ref in unplayable) {
            val episode = ref.episode
            activity.reportMissingStream("series", series.franchiseId, ref.season, episode.episode, episode.videoKey)
        }
        activity.playlistItems = playable
        val franchiseId = series.franchiseId
        // Unlike the empty-refs case above, franchise id and series flags are set before the
        // unavailable screen is shown.
        if (playable.isEmpty()) {
            activity.franchiseId = franchiseId
            activity.isSeries = true
            activity.startReported = false
            activity.showUnavailable()
            return
        }

        activity.franchiseId = franchiseId
        activity.isSeries = true
        activity.startReported = false
        val prefs = activity.franchisePreferencesStore.loadFranchisePrefs(franchiseId)
        // The default start is the episode the series marks as current. If there is none, or it is
        // not playable, start falls back to index 0.
        val lastWatched = series.current
        val lastSeason = lastWatched?.season
        val lastEpisodeKey = lastWatched?.episode
        var startIndex = activity.playlistItems.indexOfFirst {
            lastSeason != null && it.season == lastSeason && it.episode.episode == lastEpisodeKey
        }
        if (startIndex < 0) {
            startIndex = 0
        }

        // A requested season plus a non-blank normalized key overrides the last-watched start, but
        // only when it matches a playable item.
        val requestedSeason = activity.requestedSeason
        val requestedKey = TvPlayerActivity.normalizeEpisodeKey(activity.requestedEpisodeKey)
        val requestedIndex = if (requestedSeason != null && !requestedKey.isBlank()) {
            activity.playlistItems.indexOfFirst {
                it.season == requestedSeason && TvPlayerActivity.matchesEpisode(it, requestedKey)
            }
        } else {
            -1
        }

        // For a matched request, progress is the database row for that franchise, season and
        // trimmed key. Failing that, it is the latest saved playback only if it is the same season
        // and key. Without a request, it is simply the latest saved playback.
        val progress: EpisodeProgress?
        if (requestedIndex >= 0 && requestedSeason != null && !requestedKey.isBlank()) {
            val store = activity.progressStore
            val currentId = activity.franchiseId
            val season: Int = requestedSeason
            val dao = store.database
            val trimmedKey = requestedKey.trim()
            // A non-positive franchise id or season skips the query and leaves the entity null.
            val entity = if (currentId > 0 && season > 0 && !trimmedKey.isBlank()) {
                // The database query runs on IO while the calling thread stays free.
                withContext(Dispatchers.IO, ResolveSeriesAudioPreference(currentId, dao, season, trimmedKey, null) as suspend CoroutineScope.() -> Any?) as SeriesEntity?
            } else {
                null
            }
            progress = if (entity != null) {
                EpisodeProgress(
                    entity.season,
                    entity.episode,
                    entity.positionMs,
                    entity.audioTitle,
                    entity.audioTrack,
                    entity.subtitleLabel,
                    entity.subtitlesDisabled
                )
            } else {
                val latest = store.loadPlayback(currentId) as? EpisodeProgress
                if (latest != null) {
                    // Compared with requestedKey rather than trimmedKey; a latest record for
                    // another episode yields no progress.
                    if (latest.season != season || latest.episode != requestedKey) null else latest
                } else {
                    null
                }
            }
        } else {
            progress = activity.progressStore.loadPlayback(activity.franchiseId) as? EpisodeProgress
        }

        // Same rule as the movie branch: saved values win, and the subtitlesDisabled flag comes
        // from progress whenever a record exists.
        activity.setPendingSubtitles(
            progress?.subtitleLabel ?: prefs.preferredSubtitleLabel,
            if (progress != null) progress.subtitlesDisabled else prefs.subtitlesDisabled
        )
        // Start priority: requested episode, then the episode named by progress, then
        // last-watched, then 0.
        if (requestedIndex >= 0) {
            startIndex = requestedIndex
        } else if (progress != null) {
            val progressIndex = activity.playlistItems.indexOfFirst {
                it.season == progress.season && TvPlayerActivity.matchesEpisode(it, progress.episode)
            }
            if (progressIndex >= 0) {
                startIndex = progressIndex
            }
        }

        // startIndex is 0 or a found index, and the list is non-empty here, so current is non-null
        // in practice.
        val current = activity.playlistItems.getOrNull(startIndex)
        activity.currentSeason = current?.season
        activity.currentEpisode = if (current != null) TvPlayerActivity.episodeName(current) else null
        val order = current?.episode?.audio?.order ?: emptyList()
        activity.audioUiOrders = order
        val names = current?.episode?.audio?.names ?: emptyList()
        activity.audioLabels = names
        val visible = current?.episode?.audio?.visible ?: emptyList()
        activity.audioVisibleFlags = visible
        // Kept in a local because loadAudioTracks uses the same key after the sources are set.
        val trackKey = progress?.audioTitle ?: prefs.preferredAudioTitle
        activity.pendingAudioIndex = TvPlayerActivity.resolveTrackSelection(
            order,
            names,
            visible,
            trackKey,
            progress?.audioTrack
        )

        // playlistItems holds only episodes with a stream for their resolved codec tier, so every item
        // builds and startIndex points at the same episode in this list.
        val mediaItems = activity.playlistItems.mapNotNull { activity.toMediaItem(it) }
        // mapNotNull drops items for which toMediaItem returns null; this check catches the case
        // where all of them are dropped.
        if (mediaItems.isEmpty()) {
            activity.showUnavailable()
            return
        }
        activity.progressView?.visibility = View.GONE
        // The whole playable list is passed and startIndex picks the first item, so neighbouring
        // episodes stay in the controller's list.
        activity.playbackController?.setMediaSources(startIndex, mediaItems)
        activity.loadAudioTracks(trackKey, true)
        activity.overlayController.setQualityLabel("\u0410\u0432\u0442\u043e")
        // The saved position applies only if progress names the episode actually started. For
        // example, a request for S1E3 with progress for S1E5 starts S1E3 from 0.
        if (progress != null) {
            val season = activity.currentSeason
            if (season != null && season == progress.season && current != null &&
                TvPlayerActivity.matchesEpisode(current, progress.episode)
            ) {
                val position = progress.positionMs
                if (position > 5000L) {
                    activity.playbackController?.seekTo(position)
                }
            }
        }
        activity.startProgressTracking()
        activity.updatePlaybackUi()
    }
}
