/*
 * Lambda with three behaviours chosen by mode: mode 0 reacts to a seek, mode 1 handles a
 * PlaybackException, and any other mode applies a scale mode by key. The error path tries its
 * steps in order. First, if the error text looks subtitle-related, it rebuilds the current item
 * without subtitles. Next, for decode errors on a non-H264 tier, it tries a codec fallback. Then,
 * for network-like errors, it sets up network recovery, and finally it reports the error through
 * reportPlayerError. All state lives on the TvPlayerActivity, which the handler reads and changes
 * directly. Modes 0 and 1 return Unit, while the scale path returns the chosen mode's label or
 * null.
 */
package app.player;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.util.Assertions;
import app.playback.Episode;
import app.playback.EpisodeRef;
import app.playback.EpisodeSource;
import app.playback.GlobalPlaybackPreferencesStore;
import app.playback.TrackMapper;
import app.playback.PlayerController;
import app.playback.PlaybackDispatcher;

import core.Result;
import kotlin.Result.Failure;
import androidx.media3.exoplayer.ExoPlayerImpl;
import com.google.common.collect.ImmutableList;
import io.lift.app.tv.TvPlayerActivity;
import androidx.media3.ui.PlayerView;
import androidx.media3.common.PlaybackException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import media.MediaItem;
import media.MediaMetadata;

public final class PlayerEventHandler extends Lambda implements Function1 {
    /**
     * Selects the behaviour of invoke: 0 for seeks, 1 for playback errors, and any other value for
     * scale-mode keys.
     */
    public final int mode;
    public final TvPlayerActivity activity;

    public PlayerEventHandler(TvPlayerActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String label = null;
        TvPlayerActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Seek target in milliseconds, which is handed to the delayed retry task.
                long position = ((Number) obj).longValue();
                // Recording the seek time and marking startup as pending makes the time after a
                // seek count as a fresh startup.
                activity.lastSeekMs = SystemClock.elapsedRealtime();
                activity.startupPending = true;
                activity.showPlayerLoader();
                activity.cancelFrozenVideoCheck();
                // Pending frozen-video and buffering checks are cancelled before the seek guards are armed,
                // so a stale task cannot act on the new position.
                activity.cancelBufferingCheck(true);
                // The frozen-video check is scheduled at 7000 ms, after the 5000 ms seek retry below, so
                // the retry gets its chance first.
                activity.scheduleFrozenVideoCheck(7000L, "seek");
                // pendingSeekRetry holds the new task so later calls can reach it. The task fires
                // on seekHandler after 5000 ms with the seek position.
                activity.cancelSeekRetry(true);
                DelayedActionTask task = new DelayedActionTask(0, position, activity);
                activity.pendingSeekRetry = task;
                activity.seekHandler.postDelayed(task, 5000L);
                return Unit.INSTANCE;
            }
            case 1: {
                PlaybackException error = (PlaybackException) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                // Builds a lowercase probe from the message, the error code name, the cause
                // message and the cause class name, with each null replaced by an empty string.
                // For example, a null message and no cause leave just the lowercased code name,
                // padded with spaces.
                StringBuilder sb = new StringBuilder();
                String message = error.getMessage();
                if (message == null) {
                    message = "";
                }
                StringBuilder withCode = sb.append(message).append(" ").append(error.getErrorCodeName()).append(" ");
                Throwable cause = error.getCause();
                String causeMessage = cause != null ? cause.getMessage() : null;
                if (causeMessage == null) {
                    causeMessage = "";
                }
                StringBuilder withCauseMessage = withCode.append(causeMessage).append(" ");
                Throwable causeForName = error.getCause();
                String causeName = causeForName != null ? causeForName.getClass().getName() : null;
                if (causeName == null) {
                    causeName = "";
                }
                String probeText = withCauseMessage.append(causeName).toString();
                Intrinsics.checkNotNullExpressionValue(probeText, "toString(...)");
                String probe = probeText.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(probe, "toLowerCase(...)");
                // A keyword anywhere in the probe counts, including inside the cause's class name.
                boolean looksLikeSubtitleFailure = probe.contains("subtitle") || probe.contains("webvtt") || probe.contains("vtt") || probe.contains("textsample") || probe.contains("subtitledecoder") || probe.contains("text renderer") || probe.contains("textoutput");
                boolean looksLikePlainSubtitleParseFailure = probe.contains("parserexception") && (probe.contains("subtitle") || probe.contains("webvtt") || probe.contains("vtt"));
                if (looksLikeSubtitleFailure || looksLikePlainSubtitleParseFailure) {
                    EmptyList noItems = EmptyList.INSTANCE;
                    // Stays false unless a rebuild without subtitles finishes. A false result
                    // falls through to the codec and network handling below.
                    boolean subtitleFallbackRecovered = false;
                    // Movies and series take separate paths. A movie's item is replaced at index
                    // 0, while a series rebuilds only the current playlist entry.
                    if (!activity.isSeries) {
                        PlayerController controller = activity.playbackController;
                        if (controller != null) {
                            PlaybackSource movieData = activity.movieData;
                            if (movieData != null) {
                                // The key has the form movie:franchiseId:videoId, for example
                                // movie:12:345. It is recorded in subtitleFailedMovieKeys before
                                // the rebuild is attempted, so it stays recorded even if the
                                // rebuild fails.
                                String movieKey = "movie:" + movieData.franchiseId + ":" + movieData.videoId;
                                Collection failedMovieKeys = activity.subtitleFailedMovieKeys;
                                Intrinsics.checkNotNullExpressionValue(failedMovieKeys, "subtitleFailedMovieKeys");
                                failedMovieKeys.add(movieKey);
                                // A null URL skips the rebuild, so subtitleFallbackRecovered stays
                                // false.
                                String movieUrl = TvPlayerActivity.resolveMovieUrl(movieData, activity.resolveMovieCodec(movieData));
                                if (movieUrl != null) {
                                    // Rebuild the movie item without any subtitle tracks.
                                    MediaItem.ClippingConfiguration.Builder clipping = new MediaItem.ClippingConfiguration.Builder();
                                    MediaItem.DrmConfiguration.Builder drm = new MediaItem.DrmConfiguration.Builder();
                                    List streamKeys = Collections.emptyList();
                                    ImmutableList emptyList = ImmutableList.of();
                                    MediaItem.LiveConfiguration.Builder live = new MediaItem.LiveConfiguration.Builder();
                                    MediaItem.RequestMetadata requestInfo = MediaItem.RequestMetadata.EMPTY;
                                    String mediaId = String.valueOf(movieData.videoId);
                                    Uri uri = Uri.parse(movieUrl);
                                    MediaMetadata.Builder metadata = new MediaMetadata.Builder();
                                    String title = movieData.title;
                                    // A blank title is replaced by a fixed fallback title.
                                    metadata.title = StringsKt.isBlank(title) ? "\u0412\u0438\u0434\u0435\u043e" : title;
                                    MediaMetadata itemMetadata = new MediaMetadata(metadata);
                                    // The subtitle list is copied from the empty list, so the new
                                    // item carries no subtitle configurations.
                                    ImmutableList subtitles = ImmutableList.copyOf(noItems);
                                    // Enforces the rule that a license URI needs a DRM scheme. A
                                    // DRM configuration is attached below only when the builder
                                    // has a scheme.
                                    Assertions.checkState(drm.licenseUri == null || drm.scheme != null);
                                    MediaItem.LocalConfiguration localSettings;
                                    if (uri != null) {
                                        localSettings = new MediaItem.LocalConfiguration(uri, null, drm.scheme != null ? new MediaItem.DrmConfiguration(drm) : null, streamKeys, null,
                                                subtitles, null, C.TIME_UNSET);
                                    } else {
                                        localSettings = null;
                                    }
                                    // The rebuilt item uses the video id as its media id, with
                                    // default clipping and live settings.
                                    MediaItem item = new MediaItem(mediaId, new MediaItem.ClippingProperties(clipping), localSettings, new MediaItem.LiveConfiguration(live), itemMetadata, requestInfo);
                                    ExoPlayerImpl player = controller.player;
                                    // The position and the play intent are captured before
                                    // `replaceMediaItem`, so the swap can resume where it was and in
                                    // the same play state.
                                    long resumePosition = RangesKt.coerceAtLeast(player.getCurrentPosition(), 0L);
                                    boolean playWhenReady = player.getPlayWhenReady() || player.isPlaying();
                                    Object outcome;
                                    try {
                                        player.replaceMediaItem(0, item);
                                        // coerceAtLeast turns a negative position into 0. A
                                        // position of 0 is not sought, so the item starts from its
                                        // default position.
                                        if (resumePosition > 0L) {
                                            player.seekTo(0, resumePosition, false);
                                        }
                                        player.setPlayWhenReady(playWhenReady);
                                        // prepare runs only when the player is idle, as media3
                                        // players are after a playback error. A player in any
                                        // other state continues as it is.
                                        if (player.getPlaybackState() == Player.STATE_IDLE) {
                                            player.prepare();
                                        }
                                        if (playWhenReady) {
                                            player.play();
                                        }
                                        Log.w("TVPlayerActivity", "Subtitle fallback applied for movie: key=" + movieKey + ", error=" + error.getErrorCodeName());
                                        outcome = Boolean.TRUE;
                                    } catch (Throwable e) {
                                        outcome = ResultKt.createFailure(e);
                                    }
                                    Throwable failure = Result.exceptionOrNull(outcome);
                                    if (failure != null) {
                                        Log.w("TVPlayerActivity", "Failed to recover movie without subtitles", failure);
                                        outcome = Boolean.FALSE;
                                    }
                                    subtitleFallbackRecovered = (Boolean) outcome;
                                }
                            }
                        }
                    } else {
                        PlayerController controller = activity.playbackController;
                        if (controller != null) {
                            ExoPlayerImpl player = controller.player;
                            // The current index is used only when it lies inside playlistItems.
                            // For example, index 3 with 3 entries gives null and skips the
                            // rebuild.
                            Integer itemIndex = player.getCurrentMediaItemIndex();
                            int index = itemIndex.intValue();
                            if (index < 0 || index >= activity.playlistItems.size()) {
                                itemIndex = null;
                            }
                            if (itemIndex != null) {
                                int itemPosition = itemIndex;
                                EpisodeRef currentItem = activity.playlistItems.get(itemPosition);
                                // The episode's series key is recorded in
                                // subtitleFailedEpisodeKeys before the rebuild is attempted.
                                String episodeKey = TvPlayerActivity.seriesKey(currentItem);
                                Collection failedEpisodeKeys = activity.subtitleFailedEpisodeKeys;
                                Intrinsics.checkNotNullExpressionValue(failedEpisodeKeys, "subtitleFailedEpisodeKeys");
                                failedEpisodeKeys.add(episodeKey);
                                // Rebuild only the current episode without subtitle tracks.
                                Object built;
                                try {
                                    // The item is built from the current entry with its episode's
                                    // subtitles set to the empty list. A failure in building
                                    // becomes a Result failure and then a null item, which skips
                                    // the swap.
                                    built = TrackMapper.buildMediaItem(EpisodeRef.withEpisode(currentItem, Episode.withSubtitles(currentItem.episode, noItems)),
                                            activity.resolveEpisodeCodec(currentItem));
                                } catch (Throwable e) {
                                    built = ResultKt.createFailure(e);
                                }
                                MediaItem item = (MediaItem) (built instanceof Failure ? null : built);
                                if (item != null) {
                                    long resumePosition = RangesKt.coerceAtLeast(player.getCurrentPosition(), 0L);
                                    boolean playWhenReady = player.getPlayWhenReady() || player.isPlaying();
                                    Object outcome;
                                    try {
                                        // Replace and seek use the current playlist index, so the
                                        // other playlist entries are left as they were.
                                        player.replaceMediaItem(itemPosition, item);
                                        if (resumePosition > 0L) {
                                            player.seekTo(itemPosition, resumePosition, false);
                                        }
                                        player.setPlayWhenReady(playWhenReady);
                                        if (player.getPlaybackState() == Player.STATE_IDLE) {
                                            player.prepare();
                                        }
                                        if (playWhenReady) {
                                            player.play();
                                        }
                                        Log.w("TVPlayerActivity", "Subtitle fallback applied only for current episode: key=" + episodeKey);
                                        outcome = Boolean.TRUE;
                                    } catch (Throwable e) {
                                        outcome = ResultKt.createFailure(e);
                                    }
                                    Throwable failure = Result.exceptionOrNull(outcome);
                                    if (failure != null) {
                                        Log.w("TVPlayerActivity", "Failed to recover current episode without subtitles", failure);
                                        outcome = Boolean.FALSE;
                                    }
                                    subtitleFallbackRecovered = (Boolean) outcome;
                                }
                            }
                        }
                    }
                    // A successful rebuild reports the error with the fallback flag true, passing
                    // the current tier as both before and after, and then stops. No codec or
                    // network handling runs in that case.
                    if (subtitleFallbackRecovered) {
                        TvPlayerActivity.reportPlayerError(activity, error, activity.currentEpisodeKey(), activity.currentCodecTier(), true, activity.currentCodecTier());
                        return Unit.INSTANCE;
                    }
                }
                // The tier and episode key are captured before any fallback, so the final report
                // can compare the tier before and after.
                EpisodeSource sourceBefore = activity.currentCodecTier();
                String errorEpisodeKey = activity.currentEpisodeKey();
                boolean codecFallbackTriggered = false;
                int errorCode = error.errorCode;
                // `codecFallbackRunning` guards against re-entry: while a codec fallback is running,
                // any error it triggers skips straight to reporting.
                if (!activity.codecFallbackRunning) {
                    EpisodeSource currentTier = activity.currentCodecTier();
                    // An unknown tier or an H264 tier skips codec fallback entirely.
                    if (currentTier != null && currentTier != EpisodeSource.H264) {
                        boolean isDecodeIssue = false;
                        // The listed error codes count as decode issues at once. Any other code
                        // counts only when the cause class name contains "Decoder", ignoring case,
                        // as in a class named MediaCodecDecoderException.
                        switch (errorCode) {
                            case 4001:
                            case 4003:
                            case 4004:
                            case 4005:
                                isDecodeIssue = true;
                                break;
                            default:
                                Throwable decodeCause = error.getCause();
                                String decodeCauseName = decodeCause != null ? decodeCause.getClass().getName() : null;
                                if (decodeCauseName == null) {
                                    decodeCauseName = "";
                                }
                                if (StringsKt.contains(decodeCauseName, "Decoder", true)) {
                                    isDecodeIssue = true;
                                    break;
                                }
                                break;
                        }
                        if (isDecodeIssue) {
                            PlayerController controller = activity.playbackController;
                            if (controller != null) {
                                ExoPlayerImpl player = controller.player;
                                Integer itemIndex = player.getCurrentMediaItemIndex();
                                if (itemIndex.intValue() < 0) {
                                    itemIndex = null;
                                }
                                // A negative current index, such as -1, falls back to index 0.
                                int startIndex = itemIndex != null ? itemIndex.intValue() : 0;
                                long resumePosition = RangesKt.coerceAtLeast(player.getCurrentPosition(), 0L);
                                boolean playWhenReady = player.getPlayWhenReady() || player.isPlaying();
                                // The audio choice is the current audio label. When that is null,
                                // the franchise's preferred audio title is used instead.
                                String trackKey = activity.getAudioLabel();
                                if (trackKey == null) {
                                    PlaybackDispatcher store = activity.franchisePreferencesStore;
                                    if (store == null) {
                                        // `throwUninitializedPropertyAccessException` always throws, so the `throw null`
                                        // after it is never reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("franchisePreferencesStore");
                                        throw null;
                                    }
                                    trackKey = store.loadFranchisePrefs(activity.franchiseId).preferredAudioTitle;
                                }
                                // The quality selection is reset to the preferred quality before
                                // the fallback is tried.
                                activity.prepareForFallback();
                                activity.selectedQuality = activity.preferredQuality;
                                activity.updateQualityLabel();
                                activity.codecFallbackRunning = true;
                                try {
                                    if (activity.isSeries) {
                                        codecFallbackTriggered = activity.tryEpisodeCodecFallback(startIndex, resumePosition, trackKey, playWhenReady, error);
                                    } else {
                                        codecFallbackTriggered = activity.tryMovieCodecFallback(resumePosition, trackKey, playWhenReady, error);
                                    }
                                    // The flag is cleared both on a normal return and on an
                                    // exception. The exception is rethrown unchanged, so the
                                    // reporting below is skipped in that case.
                                    activity.codecFallbackRunning = false;
                                } catch (Throwable failure) {
                                    activity.codecFallbackRunning = false;
                                    throw failure;
                                }
                            }
                        }
                    }
                }
                // When a codec fallback was triggered, network handling is skipped and only the
                // final report runs.
                if (!codecFallbackTriggered) {
                    // The four listed codes go straight to network recovery without a text check.
                    // Other codes are matched against network keywords in a probe built the same
                    // way as the subtitle probe.
                    switch (errorCode) {
                        case 2000:
                        case 2001:
                        case 2002:
                        case 2004:
                            break;
                        default:
                            StringBuilder networkProbeBuilder = new StringBuilder();
                            String networkMessage = error.getMessage();
                            if (networkMessage == null) {
                                networkMessage = "";
                            }
                            StringBuilder withNetworkMessage = networkProbeBuilder.append(networkMessage).append(" ");
                            Throwable networkCause = error.getCause();
                            String networkCauseMessage = networkCause != null ? networkCause.getMessage() : null;
                            if (networkCauseMessage == null) {
                                networkCauseMessage = "";
                            }
                            StringBuilder withNetworkCauseMessage = withNetworkMessage.append(networkCauseMessage).append(" ");
                            Throwable networkCauseForName = error.getCause();
                            String networkCauseName = networkCauseForName != null ? networkCauseForName.getClass().getName() : null;
                            if (networkCauseName == null) {
                                networkCauseName = "";
                            }
                            String networkProbeText = withNetworkCauseMessage.append(networkCauseName).toString();
                            Intrinsics.checkNotNullExpressionValue(networkProbeText, "toString(...)");
                            String networkProbe = networkProbeText.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(networkProbe, "toLowerCase(...)");
                            boolean isNetworkIssue = networkProbe.contains("network") || networkProbe.contains("timeout") || networkProbe.contains("connection") || networkProbe.contains("socket") || networkProbe.contains("unknownhost") || networkProbe.contains("unable to resolve host");
                            // An error that is not network-related is reported at once, without
                            // saving a recovery point or showing the loader.
                            if (!isNetworkIssue) {
                                EpisodeSource tierAfter = activity.currentCodecTier();
                                TvPlayerActivity.reportPlayerError(activity, error, errorEpisodeKey, sourceBefore, codecFallbackTriggered, tierAfter);
                                return Unit.INSTANCE;
                            }
                            break;
                    }
                    // For network issues, a recovery point is saved and the loader is shown before
                    // the final report.
                    TvPlayerActivity.saveRecoveryPoint(activity);
                    activity.showPlayerLoader();
                    // The network recovery is only scheduled while a usable network exists.
                    if (activity.hasUsableNetwork()) {
                        activity.scheduleNetworkRecovery("network_error_online");
                    }
                }
                EpisodeSource tierAfter = activity.currentCodecTier();
                // The final report receives both the tier captured before the fallback and the
                // current tier, so it can compare them.
                TvPlayerActivity.reportPlayerError(activity, error, errorEpisodeKey, sourceBefore, codecFallbackTriggered, tierAfter);
                return Unit.INSTANCE;
            }
            default: {
                // Finds the ScaleMode whose key equals the given key by a linear search over
                // values(). If no mode matches, nothing changes and null is returned.
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "key");
                ScaleMode[] values = ScaleMode.values();
                int length = values.length;
                int index = 0;
                ScaleMode scaleMode;
                while (true) {
                    if (index >= length) {
                        scaleMode = null;
                        break;
                    }
                    scaleMode = values[index];
                    if (Intrinsics.areEqual(scaleMode.key, key)) {
                        break;
                    }
                    index++;
                }
                if (scaleMode != null) {
                    activity.scaleMode = scaleMode;
                    PlayerView playerView = activity.playerView;
                    if (playerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    // The resize mode is applied to the view first and then stored as the global
                    // preference.
                    playerView.setResizeMode(scaleMode.resizeMode);
                    GlobalPlaybackPreferencesStore store = activity.globalPreferencesStore;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("globalPreferencesStore");
                        throw null;
                    }
                    SharedPreferences.Editor editor = store.preferences.edit();
                    String scaleKey = scaleMode.key;
                    // A null or blank key removes the stored preference instead of writing it.
                    // apply saves the change asynchronously.
                    if (scaleKey == null || StringsKt.isBlank(scaleKey)) {
                        editor.remove("preferred_scale_mode");
                    } else {
                        editor.putString("preferred_scale_mode", scaleKey);
                    }
                    editor.apply();
                    label = scaleMode.label;
                }
                // Returns the matched mode's label, or null when no mode matched the key.
                return label;
            }
        }
    }
}
