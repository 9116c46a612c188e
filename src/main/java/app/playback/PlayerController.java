/*
 * Builds one media player with custom buffering and decoder settings, then exposes it to the UI
 * through track lists plus seek and selection calls. Track lists and selections share one
 * coordinate scheme: a group index into getCurrentTracks().getGroups() plus a track index inside
 * that group, or for audio a flat running count, so a listed entry stays valid only while the
 * current tracks are unchanged. Each seek sets a sync mode for its direction, seeks, restores
 * defaultSeekParameters and reports the requested target to positionListener. Errors reach
 * errorListener through PlaybackErrorListener, registered at construction.
 */
package app.playback;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.TrackSelectionOverride;

import android.content.Context;
import android.os.Build;

import androidx.media3.exoplayer.BuilderSupplier;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.media3.ui.PlayerView;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import coordinator.ViewComparator;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import media.TrackSelectionParameters;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import strings.StringOutlines;

/**
 * Wraps a single media player engine: buffering and frame-rate setup, track listing and selection,
 * and sync-aware seeking.
 */
public final class PlayerController {
    /**
     * Created in the constructor and added to the player's listeners, so it stays registered for
     * the player's lifetime.
     */
    public final PlaybackErrorListener playerErrorListener;
    /**
     * Exposed publicly; every other method here reads and changes state on this one instance.
     */
    public final ExoPlayerImpl player;
    /**
     * Nullable callback given the PlaybackException; it may be set or replaced at any time since
     * it is read on each error.
     */
    public Function1 errorListener;
    /**
     * Nullable callback given the requested seek target in milliseconds, not the position the
     * player actually lands on.
     */
    public Function1 positionListener;

    /**
     * The frame-rate switch is requested only when autoFrameRateEnabled is true, forcedFrameRate is
     * false and the API level is 31 or higher.
     */
    public PlayerController(Context context, boolean autoFrameRateEnabled, boolean forcedFrameRate) {
        Intrinsics.checkNotNullParameter(context, "context");
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Lets playback fall back to another decoder when the first one fails to initialise.
        renderersFactory.enableDecoderFallback = true;
        renderersFactory.codecAdapterFactory.asynchronousMode = 1;
        HashMap maxVideoSizes = new HashMap<>();
        maxVideoSizes.put(C.TRACK_TYPE_VIDEO, 144179200);
        // These checks validate the same durations passed to the load control below: playback
        // starts after 2500 ms buffered, or 6000 ms after a rebuffer, buffering targets 30000 to
        // 120000 ms, and 60000 ms is kept behind the position; a change to any value must keep
        // every ordering true or construction fails.
        DefaultLoadControl.assertGreaterOrEqual(2500, 0, "bufferForPlaybackMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(6000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(30000, 2500, "minBufferMs", "bufferForPlaybackMs");
        DefaultLoadControl.assertGreaterOrEqual(30000, 6000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        DefaultLoadControl.assertGreaterOrEqual(120000, 30000, "maxBufferMs", "minBufferMs");
        DefaultLoadControl.assertGreaterOrEqual(60000, 0, "backBufferDurationMs", "0");
        DefaultAllocator allocator = new DefaultAllocator();
        // Arguments repeat the checked values; the min and max buffer each appear twice, and so do
        // the two playback start thresholds.
        DefaultLoadControl loadControl = new DefaultLoadControl(allocator, 30000, 30000, 120000, 120000, 2500, 2500, 6000, 6000, -1, true, true, 60000, true, maxVideoSizes);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);
        // Each builder setter is guarded the same way, so all configuration must happen before
        // buildCalled is set.
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.renderersFactorySupplier = new BuilderSupplier(1, renderersFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.loadControlSupplier = new BuilderSupplier(0, loadControl);
        // Integer.MIN_VALUE is the value passed when the switch is not requested.
        int mode = (autoFrameRateEnabled && !forcedFrameRate && Build.VERSION.SDK_INT >= 31) ? 0 : Integer.MIN_VALUE;
        Assertions.checkState(!playerBuilder.buildCalled);
        // For example autoFrameRateEnabled true and forcedFrameRate false give 0 on API 33, while
        // the same flags on API 30 give Integer.MIN_VALUE.
        playerBuilder.videoChangeFrameRateStrategy = mode;
        Assertions.checkState(!playerBuilder.buildCalled);
        // Marking the builder used before constructing the engine means any later setter call on
        // it fails its state check.
        playerBuilder.buildCalled = true;
        ExoPlayerImpl mediaPlayerEngine = new ExoPlayerImpl(playerBuilder);
        // Installs the default seek mode once; each seek method swaps in its own mode for one seek
        // and puts this default back.
        mediaPlayerEngine.setSeekParameters(defaultSeekParameters());
        TrackSelectionParameters trackSelectionParameters = mediaPlayerEngine.getTrackSelectionParameters();
        trackSelectionParameters.getClass();
        TrackSelectionParameters.Builder trackSelectionParametersBuilder = new TrackSelectionParameters.Builder(trackSelectionParameters);
        mediaPlayerEngine.setTrackSelectionParameters(new TrackSelectionParameters(trackSelectionParametersBuilder));
        this.player = mediaPlayerEngine;
        this.playerErrorListener = new PlaybackErrorListener(this);
        // Registering here routes engine errors to errorListener from the first prepare onward.
        this.player.listeners.add(this.playerErrorListener);
    }

    /**
     * API 30 and below snap to the sync frame at or before the target, newer levels to the nearest
     * sync frame; for example API 30 gives PREVIOUS_SYNC and API 31 gives CLOSEST_SYNC.
     */
    public static SeekParameters defaultSeekParameters() {
        SeekParameters seekParameters;
        if (Build.VERSION.SDK_INT <= 30) {
            seekParameters = SeekParameters.PREVIOUS_SYNC;
        } else {
            seekParameters = SeekParameters.CLOSEST_SYNC;
        }
        Intrinsics.checkNotNull(seekParameters);
        return seekParameters;
    }

    /**
     * Binds the view to the player, hides the view's own controller, and keeps the screen on while
     * attached.
     */
    public final void attachPlayerView(PlayerView playerView) {
        playerView.setPlayer(this.player);
        playerView.setUseController(false);
        playerView.setKeepScreenOn(true);
    }

    /**
     * Stops playback before unbinding; the player is stopped, not released, so it needs prepare
     * again, as setMediaSources does, before further playback.
     */
    public final void detachPlayerView(PlayerView playerView) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        mediaPlayerEngine.getClass();
        mediaPlayerEngine.setPlayWhenReady(false);
        mediaPlayerEngine.stop();
        playerView.setPlayer(null);
        playerView.setKeepScreenOn(false);
    }

    /**
     * Lists every audio track in the current tracks, in group then track order. groupIndex counts
     * all groups, audio or not, while manifestTrackIndex counts audio tracks only; for example
     * groups [video, audio with 2 tracks, audio with 1] give (1,0,0), (1,1,1), (2,0,2). The list
     * is empty when no tracks are loaded.
     */
    public final ArrayList getAudioTracks() {
        ArrayList tracks = new ArrayList<>();
        Iterable<Tracks.Group> groups = this.player.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        int groupIndex = 0;
        int audioIndex = 0;
        for (Object obj : groups) {
            int nextGroupIndex = groupIndex + 1;
            // groupIndex goes negative only after int overflow, which then throws instead of
            // producing a bad index.
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Tracks.Group trackGroupEntry = (Tracks.Group) obj;
            if (trackGroupEntry.getType() == C.TRACK_TYPE_AUDIO) {
                for (int trackIndex = 0; trackIndex < trackGroupEntry.length; trackIndex++) {
                    Format trackFormat = trackGroupEntry.getTrackFormat(trackIndex);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String label = trackFormat.label;
                    // Label falls back from the format label to its language, then to a 1-based
                    // number, e.g. the third unnamed track gets 3.
                    if (label == null && (label = trackFormat.language) == null) {
                        label = StringOutlines.concat("Дорожка ", audioIndex + 1);
                    }
                    Intrinsics.checkNotNull(label);
                    tracks.add(new NativeAudioTrackUi(groupIndex, trackIndex, audioIndex, label));
                    audioIndex++;
                }
            }
            groupIndex = nextGroupIndex;
        }
        return tracks;
    }

    /**
     * Lists text tracks with their group and in-group positions, which selectSubtitleTrack takes
     * as they are.
     */
    public final ArrayList getSubtitleTracks() {
        ArrayList tracks = new ArrayList<>();
        Iterable<Tracks.Group> groups = this.player.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        int groupIndex = 0;
        for (Object obj : groups) {
            int nextGroupIndex = groupIndex + 1;
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Tracks.Group trackGroupEntry = (Tracks.Group) obj;
            if (trackGroupEntry.getType() == C.TRACK_TYPE_TEXT) {
                for (int trackIndex = 0; trackIndex < trackGroupEntry.length; trackIndex++) {
                    Format trackFormat = trackGroupEntry.getTrackFormat(trackIndex);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String label = trackFormat.label;
                    // Same fallback as for audio: format label, then language, then a prefix with
                    // the 1-based position among subtitle tracks found so far, taken from the list
                    // size.
                    if (label == null && (label = trackFormat.language) == null) {
                        label = StringOutlines.concat("Субтитры ", tracks.size() + 1);
                    }
                    Intrinsics.checkNotNull(label);
                    tracks.add(new NativeSubtitleTrackUi(groupIndex, label, trackIndex));
                }
            }
            groupIndex = nextGroupIndex;
        }
        return tracks;
    }

    /**
     * Works in two passes: first it collects each video track with an empty label and a numeric
     * sort key, then sorts the pairs with ViewComparator(11) and, walking the sorted order, builds
     * each final label from the rank and the codec string. The result is in sorted order, not
     * player order, so callers must select an entry by its groupIndex and trackIndex.
     */
    public final ArrayList getVideoTracks() {
        boolean isMpeg4;
        ArrayList candidates = new ArrayList<>();
        ExoPlayerImpl mediaPlayerEngine = this.player;
        Iterable<Tracks.Group> groups = mediaPlayerEngine.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        int groupIndex = 0;
        for (Object obj : groups) {
            int nextGroupIndex = groupIndex + 1;
            if (groupIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Tracks.Group trackGroupEntry = (Tracks.Group) obj;
            if (trackGroupEntry.getType() == C.TRACK_TYPE_VIDEO) {
                for (int trackIndex = 0; trackIndex < trackGroupEntry.length; trackIndex++) {
                    Format trackFormat = trackGroupEntry.getTrackFormat(trackIndex);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    // Sort key: first dimension, then the other, then bitrate in kbit/s.
                    int sortKey = trackFormat.width;
                    if (sortKey <= 0) {
                        sortKey = trackFormat.height;
                        if (sortKey <= 0) {
                            // For example width 0, height 0 and bitrate 2500000 give 2500; a track
                            // with no size and no bitrate gets Integer.MAX_VALUE.
                            int bitrate = trackFormat.bitrate;
                            if (bitrate > 0) {
                                sortKey = bitrate / 1000;
                            } else {
                                sortKey = Integer.MAX_VALUE;
                            }
                        }
                    }
                    // The sort key lives only in the pair and is dropped after sorting.
                    candidates.add(new Pair(new NativeVideoTrackUi(groupIndex, "", trackIndex), Integer.valueOf(sortKey)));
                }
            }
            groupIndex = nextGroupIndex;
        }
        Iterable sortedCandidates = CollectionsKt.sortedWith(candidates, new ViewComparator(11));
        ArrayList tracks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedCandidates, 10));
        int rank = 0;
        for (Object candidate : sortedCandidates) {
            int nextRank = rank + 1;
            if (rank < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            NativeVideoTrackUi nativeVideoTrackUi = (NativeVideoTrackUi) ((Pair) candidate).getFirst();
            // Current groups are read again for each ranked entry; if the group index no longer
            // exists, the entry is kept with its empty label.
            ImmutableList<Tracks.Group> currentGroups = mediaPlayerEngine.getCurrentTracks().getGroups();
            Intrinsics.checkNotNullExpressionValue(currentGroups, "getGroups(...)");
            Tracks.Group currentGroup = CollectionsKt.getOrNull(currentGroups, nativeVideoTrackUi.groupIndex);
            if (currentGroup != null) {
                int trackIndex = nativeVideoTrackUi.trackIndex;
                Format currentFormat = currentGroup.getTrackFormat(trackIndex);
                Intrinsics.checkNotNullExpressionValue(currentFormat, "getTrackFormat(...)");
                String codecs = currentFormat.codecs;
                if (codecs != null) {
                    // Locale.ROOT keeps the lowercase mapping independent of the device language,
                    // so the prefix checks see the plain ASCII forms.
                    codecs = codecs.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(codecs, "toLowerCase(...)");
                }
                if (codecs == null) {
                    codecs = "";
                }
                String codecName;
                // Prefixes are tested in the order AV1, VP9, HEVC, H264, MPEG4; a codecs string
                // such as hvc1.2.4.L153 maps to HEVC, and an unknown or missing one gives an empty
                // name.
                if (!StringsKt.startsWith(codecs, "av01", false)) {
                    if (!StringsKt.startsWith(codecs, "vp09", false) && !StringsKt.startsWith(codecs, "vp9", false)) {
                        if (!StringsKt.startsWith(codecs, "hev1", false) && !StringsKt.startsWith(codecs, "hvc1", false) && !StringsKt.startsWith(codecs, "hevc", false)) {
                            if (!StringsKt.startsWith(codecs, "avc1", false) && !StringsKt.startsWith(codecs, "avc3", false) && !StringsKt.startsWith(codecs, "h264", false)) {
                                if (StringsKt.startsWith(codecs, "mp4v", false)) {
                                    isMpeg4 = true;
                                } else {
                                    isMpeg4 = false;
                                }
                                if (isMpeg4) {
                                    codecName = "MPEG4";
                                } else {
                                    codecName = "";
                                }
                            } else {
                                codecName = "H264";
                            }
                        } else {
                            codecName = "HEVC";
                        }
                    } else {
                        codecName = "VP9";
                    }
                } else {
                    codecName = "AV1";
                }
                // Quality label follows the position in the sorted list.
                String qualityLabel;
                // Rank 0 gives 480p, 1 gives 720p, 2 gives 1080p, and every rank from 3 up gives
                // 4K, so a list of five tracks has two labelled 4K.
                if (rank != 0) {
                    if (rank != 1) {
                        if (rank != 2) {
                            qualityLabel = "4K";
                        } else {
                            qualityLabel = "1080p";
                        }
                    } else {
                        qualityLabel = "720p";
                    }
                } else {
                    qualityLabel = "480p";
                }
                String label;
                // With no codec name the label is just the quality, such as 1080p; otherwise it
                // reads like 720p • HEVC.
                if (StringsKt.isBlank(codecName)) {
                    label = qualityLabel;
                } else {
                    label = qualityLabel + " • " + codecName;
                }
                Intrinsics.checkNotNullParameter(label, "label");
                // A new instance is built because the type is immutable; group and track indices
                // carry over unchanged.
                nativeVideoTrackUi = new NativeVideoTrackUi(nativeVideoTrackUi.groupIndex, label, trackIndex);
            }
            tracks.add(nativeVideoTrackUi);
            rank = nextRank;
        }
        return tracks;
    }

    /**
     * Only clears play-when-ready, so position and loaded media stay as they are and playback can
     * resume from the same point.
     */
    public final void pause() {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        mediaPlayerEngine.getClass();
        mediaPlayerEngine.setPlayWhenReady(false);
    }

    /**
     * Moves back by millis from the current position, clamped at 0; for example position 7000 with
     * millis 10000 seeks to 0. PREVIOUS_SYNC is set just for this seek so the player lands on a
     * sync frame at or before the target, and the default mode is restored straight after so later
     * seeks are not affected.
     */
    public final void seekBack(long millis) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        long targetMs = RangesKt.coerceAtLeast(mediaPlayerEngine.getCurrentPosition() - millis, 0L);
        mediaPlayerEngine.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
        mediaPlayerEngine.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
        mediaPlayerEngine.setSeekParameters(defaultSeekParameters());
        Function1 playbackListener = this.positionListener;
        if (playbackListener != null) {
            playbackListener.invoke(targetMs);
        }
    }

    /**
     * Moves forward by millis, clamped to the range 0 to duration; for example position 95000,
     * millis 10000 and duration 100000 give 100000. NEXT_SYNC makes the landing frame at or after
     * the target.
     */
    public final void seekForward(long millis) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        Long duration = mediaPlayerEngine.getDuration();
        // A non-positive duration, as reported while it is unknown, removes the upper bound by
        // using Long.MAX_VALUE.
        if (duration.longValue() <= 0) {
            duration = null;
        }
        long targetMs = RangesKt.coerceIn(mediaPlayerEngine.getCurrentPosition() + millis, 0L, duration != null ? duration.longValue() : Long.MAX_VALUE);
        mediaPlayerEngine.setSeekParameters(SeekParameters.NEXT_SYNC);
        mediaPlayerEngine.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
        mediaPlayerEngine.setSeekParameters(defaultSeekParameters());
        Function1 playbackListener = this.positionListener;
        if (playbackListener != null) {
            playbackListener.invoke(targetMs);
        }
    }

    /**
     * Picks the sync direction from the target relative to the current position: at 60000, a
     * request for 30000 uses PREVIOUS_SYNC and a request for 60000 or more uses NEXT_SYNC.
     * Negative requests and positions are both clamped to 0 first.
     */
    public final void seekTo(long positionMs) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        long currentMs = RangesKt.coerceAtLeast(mediaPlayerEngine.getCurrentPosition(), 0L);
        long targetMs = RangesKt.coerceAtLeast(positionMs, 0L);
        mediaPlayerEngine.setSeekParameters(targetMs >= currentMs ? SeekParameters.NEXT_SYNC : SeekParameters.PREVIOUS_SYNC);
        mediaPlayerEngine.seekToCurrentItem(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, targetMs);
        mediaPlayerEngine.setSeekParameters(defaultSeekParameters());
        Function1 playbackListener = this.positionListener;
        if (playbackListener != null) {
            playbackListener.invoke(targetMs);
        }
    }

    /**
     * index is the flat audio count that getAudioTracks stores as manifestTrackIndex; the walk
     * counts audio tracks across groups in the same order until it reaches it. Returns false for a
     * negative index or one past the last audio track, leaving selection unchanged.
     */
    public final boolean selectAudioTrack(int index) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        Iterable<Tracks.Group> groups = mediaPlayerEngine.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        int audioIndex = 0;
        for (Tracks.Group trackGroupEntry : groups) {
            if (trackGroupEntry.getType() == C.TRACK_TYPE_AUDIO) {
                for (int trackIndex = 0; trackIndex < trackGroupEntry.length; trackIndex++) {
                    if (audioIndex == index) {
                        TrackSelectionParameters trackSelectionParameters = mediaPlayerEngine.getTrackSelectionParameters();
                        trackSelectionParameters.getClass();
                        TrackSelectionParameters.Builder trackSelectionParametersBuilder = new TrackSelectionParameters.Builder(trackSelectionParameters);
                        // Existing audio overrides are cleared and audio is re-enabled before the
                        // new override, so only the new override remains for audio.
                        trackSelectionParametersBuilder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                        trackSelectionParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
                        trackSelectionParametersBuilder.setOverride(new TrackSelectionOverride(trackGroupEntry.getMediaTrackGroup(), trackIndex));
                        mediaPlayerEngine.setTrackSelectionParameters(trackSelectionParametersBuilder.build());
                        return true;
                    }
                    audioIndex++;
                }
            }
        }
        return false;
    }

    /**
     * Takes the group and track positions from getSubtitleTracks and does nothing when the group
     * is gone, is not a text group, or the track index is out of range.
     */
    public final void selectSubtitleTrack(int groupIndex, int trackIndex) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        ImmutableList<Tracks.Group> groups = mediaPlayerEngine.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        Tracks.Group trackGroupEntry = CollectionsKt.getOrNull(groups, groupIndex);
        if (trackGroupEntry == null) {
            return;
        }
        TrackGroup trackGroup = trackGroupEntry.getMediaTrackGroup();
        if (trackGroup.type != C.TRACK_TYPE_TEXT || trackIndex < 0 || trackIndex >= trackGroupEntry.length) {
            return;
        }
        TrackSelectionParameters trackSelectionParameters = mediaPlayerEngine.getTrackSelectionParameters();
        trackSelectionParameters.getClass();
        TrackSelectionParameters.Builder trackSelectionParametersBuilder = new TrackSelectionParameters.Builder(trackSelectionParameters);
        // Text is re-enabled in case subtitles were turned off; unlike the audio and video paths,
        // other text overrides are not cleared first.
        trackSelectionParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
        trackSelectionParametersBuilder.setOverride(new TrackSelectionOverride(trackGroup, trackIndex));
        mediaPlayerEngine.setTrackSelectionParameters(trackSelectionParametersBuilder.build());
    }

    /**
     * Same checks as the subtitle path, but reports the outcome: false for a missing group, a
     * non-video group or an out-of-range index, true once the override is applied.
     */
    public final boolean selectVideoTrack(int groupIndex, int trackIndex) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        ImmutableList<Tracks.Group> groups = mediaPlayerEngine.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        Tracks.Group trackGroupEntry = CollectionsKt.getOrNull(groups, groupIndex);
        if (trackGroupEntry == null) {
            return false;
        }
        TrackGroup trackGroup = trackGroupEntry.getMediaTrackGroup();
        if (trackGroup.type != C.TRACK_TYPE_VIDEO || trackIndex < 0 || trackIndex >= trackGroupEntry.length) {
            return false;
        }
        TrackSelectionOverride trackOverride = new TrackSelectionOverride(trackGroup, CollectionsKt.listOf(Integer.valueOf(trackIndex)));
        TrackSelectionParameters trackSelectionParameters = mediaPlayerEngine.getTrackSelectionParameters();
        trackSelectionParameters.getClass();
        TrackSelectionParameters.Builder trackSelectionParametersBuilder = new TrackSelectionParameters.Builder(trackSelectionParameters);
        // Clearing video overrides before adding the new one leaves a single forced video track.
        trackSelectionParametersBuilder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
        trackSelectionParametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false);
        trackSelectionParametersBuilder.addOverride(trackOverride);
        mediaPlayerEngine.setTrackSelectionParameters(trackSelectionParametersBuilder.build());
        return true;
    }

    /**
     * Replaces the playlist and prepares it, starting at item playIndex from position 0. The
     * engine's thread check runs before each step, so the call must come from the player's
     * application thread.
     */
    public final void setMediaSources(int playIndex, List sources) {
        ExoPlayerImpl mediaPlayerEngine = this.player;
        mediaPlayerEngine.verifyApplicationThread();
        ArrayList mediaSources = mediaPlayerEngine.createMediaSources(sources);
        mediaPlayerEngine.verifyApplicationThread();
        mediaPlayerEngine.setMediaSourcesInternal(mediaSources, playIndex, 0L, false);
        mediaPlayerEngine.prepare();
    }
}
