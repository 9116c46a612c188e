/*
 * Reacts to player events for the TV player activity, reading and updating the activity's fields
 * directly. Playing-state and playback-state changes drive the loader, the buffering, seek-retry
 * and frozen-video checks, and end any pending network recovery once playback resumes; the first
 * play of each item sends a start report through ReportStartStats on the IO dispatcher. Item
 * transitions reload labels and audio tracks and re-arm the start report. Track changes apply a
 * pending audio choice, pick the video track nearest a requested height and apply or defer
 * subtitle choices, while size and ready events refresh a forced display frame rate.
 */
package app.player;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayerImpl;
import builders.CoroutineBuilders;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import media.PlayerListener;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import app.playback.EpisodeSource;
import app.playback.NativeSubtitleTrackUi;
import app.playback.NativeVideoTrackUi;
import app.playback.PlayerController;
import app.playback.PlaybackDispatcher;

import text.RegexGroups;
import text.RegexMatch;


import io.lift.app.tv.TvPlayerActivity;

import coordinator.ViewComparator;

import media.TrackSelectionParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import media.MediaItem;

/**
 * Keeps no state of its own: every handler reads and writes fields of the activity directly, and
 * the overlay controller and franchise preference store must be initialised before events arrive
 * or the lateinit checks throw.
 */
public final class TvPlayerListener implements PlayerListener {
    public final TvPlayerActivity activity;

    public TvPlayerListener(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The startReported flag makes the start report fire once per item. It is cleared in
        // onMediaItemTransition, unless that transition came from loading a playlist.
        if (isPlaying && !this.activity.startReported) {
            // The flag is set before the stats URL is checked, so with no URL the item gets no
            // start report and no later retry.
            this.activity.startReported = true;
            TvPlayerActivity tvPlayerActivity = this.activity;
            String statsUrl = tvPlayerActivity.statsUrl();
            if (statsUrl != null) {
                PlayerController playbackController = this.activity.playbackController;
                // Without a player, position and duration are reported as 0 and the media item
                // index as -1.
                ExoPlayerImpl player = playbackController != null ? playbackController.player : null;
                String currentEpisodeKey = this.activity.currentEpisodeKey();
                EpisodeSource currentCodecTier = this.activity.currentCodecTier();
                // A codec override entry keyed by the current episode sets codec_override_active
                // to true and supplies codec_override_tier.
                EpisodeSource episodeSource = currentEpisodeKey != null ? this.activity.codecOverrides.get(currentEpisodeKey) : null;
                LinkedHashMap params = new LinkedHashMap();
                params.put("franchise_id", String.valueOf(this.activity.franchiseId));
                Integer season = this.activity.currentSeason;
                // Missing values are written as empty strings, so every key is always present; a
                // null season, for example, yields season="".
                String noValue = "";
                params.put("season", season != null ? season.toString() : noValue);
                String episode = this.activity.currentEpisode;
                if (episode == null) {
                    episode = "";
                }
                params.put("episode", episode);
                String audioLabel = this.activity.getAudioLabel();
                if (audioLabel == null) {
                    audioLabel = "";
                }
                params.put("audio", audioLabel);
                String qualityLabel = this.activity.getQualityLabel();
                if (qualityLabel == null) {
                    qualityLabel = "";
                }
                params.put("quality", qualityLabel);
                String subtitleLabel = this.activity.getSubtitleLabel();
                if (subtitleLabel == null) {
                    subtitleLabel = "";
                }
                params.put("subtitle", subtitleLabel);
                params.put("subtitles_disabled", String.valueOf(this.activity.subtitlesAreDisabled()));
                params.put("content_type", this.activity.isSeries ? "series" : "movie");
                params.put("position_ms", String.valueOf(player != null ? player.getCurrentPosition() : 0L));
                // getDuration returns C.TIME_UNSET while the duration is unknown, and that value
                // is reported as is.
                params.put("duration_ms", String.valueOf(player != null ? player.getDuration() : 0L));
                params.put("media_item_index", String.valueOf(player != null ? player.getCurrentMediaItemIndex() : -1));
                params.put("codec_scope", "current_video");
                params.put("codec_key", currentEpisodeKey != null ? currentEpisodeKey : "");
                String tierName;
                // Tier names are lowercased with Locale.ROOT so the reported value does not change
                // with the device language.
                params.put("codec_tier", (currentCodecTier == null || (tierName = currentCodecTier.name()) == null) ? noValue : tierName.toLowerCase(Locale.ROOT));
                params.put("codec_override_active", String.valueOf(episodeSource != null));
                String overrideTierName;
                params.put("codec_override_tier", (episodeSource == null || (overrideTierName = episodeSource.name()) == null) ? noValue : overrideTierName.toLowerCase(Locale.ROOT));
                // Sent on the IO dispatcher within the activity's lifecycle scope, keeping the
                // network call off the main thread and tying it to the activity's lifetime.
                CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(tvPlayerActivity), Dispatchers.getIO(), new ReportStartStats(tvPlayerActivity, statsUrl, params, null), 2);
            }
        }
        if (isPlaying) {
            // Resumed playback ends any network recovery: the recovery is cancelled, its timeout
            // task is removed from the overlay handler, and the flags and the saved item index,
            // position and play-when-ready are reset. onPlaybackStateChanged repeats this block
            // for STATE_READY, so both copies must change together.
            if (this.activity.networkRecoveryPending || this.activity.networkRecoveryRunning) {
                TvPlayerActivity tvPlayerActivity2 = this.activity;
                tvPlayerActivity2.cancelNetworkRecovery();
                PlaybackRecoveryTask playbackRecoveryTask2 = tvPlayerActivity2.recoveryTimeoutTask;
                if (playbackRecoveryTask2 != null) {
                    tvPlayerActivity2.overlayHandler.removeCallbacks(playbackRecoveryTask2);
                }
                tvPlayerActivity2.recoveryTimeoutTask = null;
                tvPlayerActivity2.networkRecoveryPending = false;
                tvPlayerActivity2.networkRecoveryRunning = false;
                tvPlayerActivity2.savedItemIndex = 0;
                tvPlayerActivity2.savedPositionMs = 0L;
                tvPlayerActivity2.savedPlayWhenReady = false;
            }
            this.activity.cancelSeekRetry(true);
            this.activity.cancelBufferingCheck(true);
            // While startupPending is set the loader stays visible even though playback has begun.
            if (!this.activity.startupPending) {
                this.activity.hidePlayerLoader();
            }
            // Losing playback cancels the frozen-video check scheduled here.
            this.activity.scheduleFrozenVideoCheck(3000L, "isPlaying");
        } else {
            this.activity.cancelFrozenVideoCheck();
        }
    }

    @Override
    public void onMediaItemTransition(int reason, MediaItem mediaItem) {
        // reason and mediaItem are ignored; every transition runs the same refresh.
        TvPlayerActivity tvPlayerActivity = this.activity;
        // Playback stats are reset first so values from the previous item do not carry over.
        tvPlayerActivity.resetPlaybackStats();
        // The current audio label is used if there is one; otherwise the preferred audio title
        // saved for the franchise, which needs the preference store to be initialised.
        String audioLabel = tvPlayerActivity.getAudioLabel();
        if (audioLabel == null) {
            PlaybackDispatcher playbackDispatcher = tvPlayerActivity.franchisePreferencesStore;
            if (playbackDispatcher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("franchisePreferencesStore");
                throw null;
            }
            audioLabel = playbackDispatcher.loadFranchisePrefs(tvPlayerActivity.franchiseId).preferredAudioTitle;
        }
        tvPlayerActivity.syncOverlayState();
        // The quality preference is saved before the preferred height is copied into
        // selectedQuality; onTracksChanged then uses selectedQuality to pick the nearest video
        // track and clears it.
        tvPlayerActivity.saveQualityPreference();
        Integer preferred = tvPlayerActivity.preferredQuality;
        tvPlayerActivity.selectedQuality = preferred;
        tvPlayerActivity.updateQualityLabel();
        // Audio tracks are reloaded for the new item with the label chosen above.
        tvPlayerActivity.loadAudioTracks(audioLabel, true);
        // A transition caused by loading a playlist consumes the flag and keeps startReported. Any
        // other transition re-arms the start report.
        if (tvPlayerActivity.playlistLoaded) {
            tvPlayerActivity.playlistLoaded = false;
        } else {
            tvPlayerActivity.startReported = false;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Outcomes per state: IDLE and ENDED cancel the seek retry and buffering check and hide
        // the loader unless network recovery is pending; BUFFERING shows the loader and schedules
        // a buffering check; READY does the same cleanup as onIsPlayingChanged when playback
        // starts.
        if (playbackState != Player.STATE_IDLE) {
            if (playbackState != Player.STATE_BUFFERING) {
                if (playbackState == Player.STATE_READY) {
                    if (this.activity.networkRecoveryPending || this.activity.networkRecoveryRunning) {
                        TvPlayerActivity tvPlayerActivity = this.activity;
                        tvPlayerActivity.cancelNetworkRecovery();
                        PlaybackRecoveryTask playbackRecoveryTask2 = tvPlayerActivity.recoveryTimeoutTask;
                        if (playbackRecoveryTask2 != null) {
                            tvPlayerActivity.overlayHandler.removeCallbacks(playbackRecoveryTask2);
                        }
                        tvPlayerActivity.recoveryTimeoutTask = null;
                        tvPlayerActivity.networkRecoveryPending = false;
                        tvPlayerActivity.networkRecoveryRunning = false;
                        tvPlayerActivity.savedItemIndex = 0;
                        tvPlayerActivity.savedPositionMs = 0L;
                        tvPlayerActivity.savedPlayWhenReady = false;
                    }
                    this.activity.cancelSeekRetry(true);
                    this.activity.cancelBufferingCheck(true);
                    if (!this.activity.startupPending) {
                        this.activity.hidePlayerLoader();
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    this.activity.cancelSeekRetry(true);
                    this.activity.cancelBufferingCheck(true);
                    // A pending network recovery keeps the loader on screen after the player ends.
                    if (!this.activity.networkRecoveryPending) {
                        this.activity.hidePlayerLoader();
                    }
                }
            } else {
                // The buffering check is armed 6000 ms out; READY, IDLE and ENDED all cancel it
                // again.
                this.activity.showPlayerLoader();
                this.activity.scheduleBufferingCheck(6000L, "state_buffering");
            }
        } else {
            this.activity.cancelSeekRetry(true);
            this.activity.cancelBufferingCheck(true);
            if (!this.activity.networkRecoveryPending) {
                this.activity.hidePlayerLoader();
            }
        }
        // READY gets two further steps after the state switch: the frozen-video check and the
        // forced frame rate.
        if (playbackState == Player.STATE_READY) {
            PlayerController playbackController = this.activity.playbackController;
            if (playbackController != null) {
                ExoPlayerImpl player = playbackController.player;
                // The frozen-video check is scheduled on READY only if the player is already playing. Otherwise
                // onIsPlayingChanged schedules it later.
                if (player != null && player.isPlaying()) {
                    this.activity.scheduleFrozenVideoCheck(3000L, "state_ready");
                }
            }
        }
        // With a forced frame rate, the measured rate is snapped to a standard value and applied
        // at once; a rate of zero or below means it is not yet known and nothing is applied.
        if (playbackState == Player.STATE_READY && this.activity.forcedFrameRate) {
            TvPlayerActivity tvPlayerActivity2 = this.activity;
            float currentFrameRate = tvPlayerActivity2.getCurrentFrameRate();
            if (currentFrameRate > 0.0f) {
                tvPlayerActivity2.pendingFrameRate = TvPlayerActivity.snapToStandardFps(currentFrameRate);
                tvPlayerActivity2.applyForcedFrameRate("STATE_READY");
            }
            // A requested playback is scheduled after the mode switch even when no frame rate
            // could be applied.
            if (tvPlayerActivity2.playbackRequested) {
                tvPlayerActivity2.schedulePlayAfterModeSwitch();
            }
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Integer audioIndex;
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        PlayerController playbackController = this.activity.playbackController;
        // A pending audio index is applied only once the audio track list is non-empty; an empty
        // list leaves it pending for the next tracks event. Whether selection succeeds or not, the
        // overlay gets the audio lists, with the index marked only on success.
        if (playbackController != null && (audioIndex = this.activity.pendingAudioIndex) != null) {
            int audioTrack = audioIndex.intValue();
            if (!playbackController.getAudioTracks().isEmpty()) {
                if (!playbackController.selectAudioTrack(audioTrack)) {
                    PlayerControls playerControls = this.activity.overlayController;
                    if (playerControls != null) {
                        playerControls.setAudioTracks(this.activity.audioLabels, this.activity.audioUiOrders, this.activity.audioVisibleFlags, null, true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayController");
                        throw null;
                    }
                } else {
                    PlayerControls playerControls2 = this.activity.overlayController;
                    if (playerControls2 != null) {
                        playerControls2.setAudioTracks(this.activity.audioLabels, this.activity.audioUiOrders, this.activity.audioVisibleFlags, Integer.valueOf(audioTrack), true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayController");
                        throw null;
                    }
                }
                // Cleared after one attempt, so a failed selection is not retried.
                this.activity.pendingAudioIndex = null;
            }
        }
        PlayerController playbackController2 = this.activity.playbackController;
        if (playbackController2 != null) {
            TvPlayerActivity tvPlayerActivity = this.activity;
            // selectedQuality is the height requested for the new item. With no video tracks, or
            // no track whose label carries a height, only the label is refreshed and the request
            // stays for a later tracks event.
            Integer requestedHeight = tvPlayerActivity.selectedQuality;
            if (requestedHeight != null) {
                int requested = requestedHeight.intValue();
                ArrayList<NativeVideoTrackUi> videoTracks = playbackController2.getVideoTracks();
                if (videoTracks.isEmpty()) {
                    tvPlayerActivity.updateQualityLabel();
                } else {
                    ArrayList candidates = new ArrayList();
                    for (NativeVideoTrackUi nativeVideoTrackUi : videoTracks) {
                        String trackLabel = nativeVideoTrackUi.label;
                        Integer height;
                        if (trackLabel != null && !StringsKt.isBlank(trackLabel)) {
                            // Height such as "1080p" in the track label
                            Pattern pattern = Pattern.compile("(\\d{3,4})p", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                            // Only the first match counts: "1080p HEVC" gives group 1 = "1080", so
                            // height 1080; a null or blank label, or one without such a pattern,
                            // leaves the track out of the candidates.
                            Matcher matcher = pattern.matcher(trackLabel);
                            RegexMatch regexMatch = !matcher.find(0) ? null : new RegexMatch(matcher, trackLabel);
                            if (regexMatch != null) {
                                if (regexMatch.groupValues == null) {
                                    regexMatch.groupValues = new RegexGroups(regexMatch);
                                }
                                // groupValues is created lazily and cached on the match; index 1
                                // is the digit group, and toIntOrNull returns null rather than
                                // throwing.
                                String heightText = CollectionsKt.getOrNull(regexMatch.groupValues, 1);
                                height = heightText != null ? StringsKt.toIntOrNull(heightText) : null;
                            } else {
                                height = null;
                            }
                        } else {
                            height = null;
                        }
                        QualityCandidate qualityCandidate = null;
                        if (height != null) {
                            int heightValue = height.intValue();
                            int groupIndex = nativeVideoTrackUi.groupIndex;
                            int trackIndex = nativeVideoTrackUi.trackIndex;
                            String label = nativeVideoTrackUi.label;
                            String lowerCase = (label != null ? label : "").toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            // The fifth argument is a codec rank from label substrings, checked in
                            // order: av1 or av01 gives 0, vp9 gives 1, hevc, h265 or h.265 gives
                            // 2, avc, h264 or h.264 gives 3, anything else 4. For example "1080p
                            // HEVC" lowercases to "1080p hevc" and ranks 2.
                            qualityCandidate = new QualityCandidate(groupIndex, trackIndex, label, heightValue, (StringsKt.contains(lowerCase, "av1", false) || StringsKt.contains(lowerCase, "av01", false)) ? 0 : StringsKt.contains(lowerCase, "vp9", false) ? 1 : (StringsKt.contains(lowerCase, "hevc", false) || StringsKt.contains(lowerCase, "h265", false) || StringsKt.contains(lowerCase, "h.265", false)) ? 2 : (StringsKt.contains(lowerCase, "avc", false) || StringsKt.contains(lowerCase, "h264", false) || StringsKt.contains(lowerCase, "h.264", false)) ? 3 : 4);
                        }
                        if (qualityCandidate != null) {
                            candidates.add(qualityCandidate);
                        }
                    }
                    if (candidates.isEmpty()) {
                        tvPlayerActivity.updateQualityLabel();
                    } else {
                        // Selection order: tracks of exactly the requested height, else the
                        // highest height below it, else the lowest above it; among tracks of the
                        // chosen height the comparator passed to minWithOrNull decides. For a
                        // request of 1080 with tracks at 2160, 720 and 480, none is exact, so 720
                        // is picked; for a request of 360 with 480 and 720, nothing is lower, so
                        // 480 is picked.
                        ArrayList exactCandidates = new ArrayList();
                        for (Object candidate : candidates) {
                            if (((QualityCandidate) candidate).resolution == requested) {
                                exactCandidates.add(candidate);
                            }
                        }
                        QualityCandidate chosen = (QualityCandidate) CollectionsKt.minWithOrNull(exactCandidates, new ViewComparator(8));
                        if (chosen == null) {
                            ArrayList lowerCandidates = new ArrayList();
                            for (Object candidate : candidates) {
                                if (((QualityCandidate) candidate).resolution < requested) {
                                    lowerCandidates.add(candidate);
                                }
                            }
                            // Highest resolution below the requested one
                            Iterator iterator = lowerCandidates.iterator();
                            Integer nearestLower;
                            if (!iterator.hasNext()) {
                                nearestLower = null;
                            } else {
                                nearestLower = ((QualityCandidate) iterator.next()).resolution;
                                while (iterator.hasNext()) {
                                    Integer nextResolution = ((QualityCandidate) iterator.next()).resolution;
                                    if (nearestLower.compareTo(nextResolution) < 0) {
                                        nearestLower = nextResolution;
                                    }
                                }
                            }
                            if (nearestLower == null) {
                                ArrayList higherCandidates = new ArrayList();
                                for (Object candidate : candidates) {
                                    if (((QualityCandidate) candidate).resolution > requested) {
                                        higherCandidates.add(candidate);
                                    }
                                }
                                // Lowest resolution above the requested one
                                Iterator higherIterator = higherCandidates.iterator();
                                Integer nearestHigher;
                                if (!higherIterator.hasNext()) {
                                    nearestHigher = null;
                                } else {
                                    nearestHigher = ((QualityCandidate) higherIterator.next()).resolution;
                                    while (higherIterator.hasNext()) {
                                        Integer nextResolution = ((QualityCandidate) higherIterator.next()).resolution;
                                        if (nearestHigher.compareTo(nextResolution) > 0) {
                                            nearestHigher = nextResolution;
                                        }
                                    }
                                }
                                if (nearestHigher == null) {
                                    chosen = null;
                                } else {
                                    ArrayList sameResolution = new ArrayList();
                                    for (Object candidate : candidates) {
                                        if (((QualityCandidate) candidate).resolution == nearestHigher.intValue()) {
                                            sameResolution.add(candidate);
                                        }
                                    }
                                    chosen = (QualityCandidate) CollectionsKt.minWithOrNull(sameResolution, new ViewComparator(10));
                                }
                            } else {
                                ArrayList sameResolution = new ArrayList();
                                for (Object candidate : candidates) {
                                    if (((QualityCandidate) candidate).resolution == nearestLower.intValue()) {
                                        sameResolution.add(candidate);
                                    }
                                }
                                chosen = (QualityCandidate) CollectionsKt.minWithOrNull(sameResolution, new ViewComparator(9));
                            }
                        }
                        // If no track could be chosen or selectVideoTrack returns false, the
                        // overlay shows the fixed "Авто" label instead of a track label.
                        if (chosen == null || !playbackController2.selectVideoTrack(chosen.groupIndex, chosen.trackIndex)) {
                            PlayerControls playerControls3 = tvPlayerActivity.overlayController;
                            if (playerControls3 != null) {
                                playerControls3.setQualityLabel("Авто");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayController");
                                throw null;
                            }
                        } else {
                            PlayerControls playerControls4 = tvPlayerActivity.overlayController;
                            if (playerControls4 != null) {
                                playerControls4.setQualityLabel(chosen.label);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("overlayController");
                                throw null;
                            }
                        }
                        // Cleared after any attempt, so later tracks events leave the video track
                        // alone until the next item transition sets a new request.
                        tvPlayerActivity.selectedQuality = null;
                    }
                }
            }
        }
        PlayerController playbackController3 = this.activity.playbackController;
        if (playbackController3 != null) {
            // A disable request is one-shot: text overrides are cleared, the text track type is
            // disabled, any pending subtitle label is dropped, and the flag is reset. The early
            // return skips the pending-label step for this event.
            if (this.activity.subtitlesDisabled) {
                ExoPlayerImpl player = playbackController3.player;
                // Built from the current parameters so audio and video settings are kept; only
                // text track settings change.
                TrackSelectionParameters.Builder trackParametersBuilder = new TrackSelectionParameters.Builder(player.getTrackSelectionParameters());
                trackParametersBuilder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                trackParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                player.setTrackSelectionParameters(trackParametersBuilder.build());
                this.activity.pendingSubtitleLabel = null;
                this.activity.subtitlesDisabled = false;
                return;
            }
            // pendingSubtitleLabel holds a subtitle label waiting for its track. It is cleared only once a subtitle
            // track with exactly that label exists, so it stays pending across tracks events until
            // one arrives.
            String pendingLabel = this.activity.pendingSubtitleLabel;
            if (pendingLabel != null) {
                // The first subtitle track whose label equals the pending label exactly
                // (case-sensitive) is selected.
                Iterator subtitleIterator = playbackController3.getSubtitleTracks().iterator();
                NativeSubtitleTrackUi nativeSubtitleTrackUi;
                while (true) {
                    if (!subtitleIterator.hasNext()) {
                        nativeSubtitleTrackUi = null;
                        break;
                    } else {
                        nativeSubtitleTrackUi = (NativeSubtitleTrackUi) subtitleIterator.next();
                        if (Intrinsics.areEqual(nativeSubtitleTrackUi.label, pendingLabel)) {
                            break;
                        }
                    }
                }
                if (nativeSubtitleTrackUi != null) {
                    playbackController3.selectSubtitleTrack(nativeSubtitleTrackUi.groupIndex, nativeSubtitleTrackUi.trackIndex);
                    this.activity.pendingSubtitleLabel = null;
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        float currentFrameRate;
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        // Does nothing unless a forced frame rate is on and the measured rate is positive.
        if (!this.activity.forcedFrameRate || (currentFrameRate = this.activity.getCurrentFrameRate()) <= 0.0f) {
            return;
        }
        TvPlayerActivity tvPlayerActivity = this.activity;
        // Unlike STATE_READY, which applies the snapped rate at once, a size change only stores it
        // and schedules the update.
        tvPlayerActivity.pendingFrameRate = TvPlayerActivity.snapToStandardFps(currentFrameRate);
        TvPlayerActivity.scheduleFrameRateUpdate(tvPlayerActivity, "onVideoSizeChanged");
    }
}
