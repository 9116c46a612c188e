package io.lift.app.tv;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.playback.EpisodeRef;
import app.playback.EpisodeSource;
import app.playback.GlobalPlaybackPreferencesStore;
import app.playback.SeriesInfo;
import app.player.PlaybackSource;
import app.player.RemoteProgress;
import app.player.ScaleMode;

/**
 * The native TV player: loads a playlist from the API, plays it and shows the code-built overlay.
 * Skeleton of its members; the player area fills the bodies.
 */
public final class TvPlayerActivity extends f.m_2 {
    public static int NO_VALUE;

    public Object playbackController;
    public Object overlayController;
    public Object playerView;
    public TextView playerDebugText;
    public TextView screenClockText;
    public View progressView;
    public GlobalPlaybackPreferencesStore globalPreferencesStore;
    public Object franchisePreferencesStore;
    public Object progressStore;
    public Object statsReporter;
    public ScaleMode scaleMode = ScaleMode.FIT;
    public Dialog currentDialog;
    public DateFormat clockFormat;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = mainHandler;
    public final Handler progressSaveHandler = mainHandler;
    public final Handler progressSyncHandler = mainHandler;
    public final Handler clockHandler = mainHandler;
    public final Handler seekHandler = mainHandler;
    public final Handler overlayHandler = mainHandler;
    public final Handler recoveryHandler = mainHandler;

    public Runnable pendingStartTask;
    public Runnable pendingSeekRetry;
    public Runnable pendingOverlayAction;
    public Runnable pendingHideAction;
    public Runnable pendingSeekAction;
    public Runnable watchdogTask;
    public d6.a_2 episodeLoadJob;
    public d6.a_2 pendingReleaseJob;

    public boolean isSeries;
    public int franchiseId;
    public Integer currentSeason;
    public String currentEpisode;
    public List<EpisodeRef> playlistItems = new ArrayList<>();
    public PlaybackSource movieData;
    public SeriesInfo seriesData;
    public final Map<String, EpisodeSource> codecOverrides = new LinkedHashMap<>();
    public final Set<String> subtitleFailedMovieKeys = new LinkedHashSet<>();
    public final Set<String> subtitleFailedEpisodeKeys = new LinkedHashSet<>();
    public final Set<String> handledProgressKeys = new LinkedHashSet<>();
    public int pendingResumeId;
    public Integer requestedSeason;
    public String requestedEpisodeKey;
    public String pendingEpisodeKey;
    public boolean playlistLoaded;
    public boolean finishing;
    public boolean exitRequested;

    public Integer preferredQuality;
    public Integer selectedQuality;
    public Integer pendingAudioIndex;
    public List audioLabels = new ArrayList();
    public List audioTrackIds = new ArrayList();
    public List audioUiOrders = new ArrayList();
    public String audioLabel;
    public boolean subtitlesDisabled;

    public boolean resumeAutoPlay;
    public boolean skipSilenceDisabled;
    public boolean clockEnabled2;
    public int loudnessGainDb;
    public int audioSessionId;
    public Object markStartPosition;
    public Object markEndPosition;

    public boolean startupPending;
    public boolean playbackRequested;
    public boolean awaitingNetwork;
    public boolean playbackSuspended;
    public boolean clockEnabled;
    public boolean playbackStarted;
    public boolean errorShown;
    public int lastWindowIndex;
    public long lastPositionMs;
    public boolean frameRateSwitched;

    public long lastRecoveryMs;
    public long lastWatchdogPositionMs;
    public long frameWatchStartMs;
    public int recoveryAttempts;
    public String lastCodecKey;
    public long lastSavePositionMs;
    public int retryCount;

    public long statsStallMs;
    public long statsBufferingMs;
    public long statsPositionMs;
    public long statsRetryMs;
    public long statsErrorMs;
    public long statsTotalMs;
    public long statsSeekMs;
    public long statsStartMs;
    public long statsLastMs;
    public int statsDecodeCount;
    public String lastStreamUrl;
    public String lastSyncedProgressKey;

    public boolean autoFrameRateEnabled;
    public boolean forcedFrameRate;
    public float pendingFrameRate;
    public float lastSurfaceWidth;
    public float lastSurfaceHeight;

    public void showPlayerLoader() {
    }

    public void hidePlayerLoader() {
    }

    public void syncOverlayState() {
    }

    public void scheduleOverlayShow(String reason) {
    }

    public void cancelPendingOverlay() {
    }

    public void scheduleOverlayHide() {
    }

    public void cancelSeekRetry(boolean clear) {
    }

    public void cancelPendingAutoPlay(boolean clear) {
    }

    public void scheduleAutoSkip(long delayMs, String reason) {
    }

    public void cancelSkipTask() {
    }

    public void scheduleSkipCheck(String reason) {
    }

    public void scheduleFrozenCheck(long delayMs, String reason) {
    }

    public boolean isReadyToSkip(Object player) {
        return false;
    }

    public void recoverSeekBuffering(long positionMs) {
    }

    public void scheduleBufferingWatch(long delayMs, String reason) {
    }

    public void scheduleBufferCheck(long delayMs, String reason) {
    }

    public boolean canRetrySeek(Object player) {
        return false;
    }

    public boolean hasUsableNetwork() {
        return false;
    }

    public void retryPlayback(String reason) {
    }

    public void updatePlaybackState() {
    }

    public void resetPlaybackStats() {
    }

    public String statsUrl() {
        return null;
    }

    public String getAudioLabel() {
        return null;
    }

    public String getQualityLabel() {
        return null;
    }

    public String getSubtitleLabel() {
        return null;
    }

    public boolean subtitlesAreDisabled() {
        return false;
    }

    public String getAudioTrackLabel() {
        return null;
    }

    public String currentEpisodeKey() {
        return null;
    }

    public EpisodeSource currentCodecTier() {
        return null;
    }

    public String activeTrackKey() {
        return null;
    }

    public EpisodeSource resolveEpisodeSource(EpisodeRef ref) {
        return EpisodeSource.H264;
    }

    public EpisodeSource resolveMovieCodec(PlaybackSource movie) {
        return EpisodeSource.H264;
    }

    public void prepareForFallback() {
    }

    public void applySelectedQuality() {
    }

    public boolean tryEpisodeCodecFallback(int index, long positionMs, String trackKey, boolean play, Object error) {
        return false;
    }

    public boolean tryMovieCodecFallback(long positionMs, String trackKey, boolean play, Object error) {
        return false;
    }

    public void saveQualityPreference() {
    }

    public void updateQualityLabel() {
    }

    public void loadEpisodeTracks(String audioTitle, boolean reset) {
    }

    public void setAudioOverride(String subtitleLabel, boolean subtitlesDisabled) {
    }

    public void loadPreferences() {
    }

    public void enableLoudness() {
    }

    public void applySkipSilence() {
    }

    public void updateScreenClock() {
    }

    public void cancelPlayTask() {
    }

    public void finishPlayback() {
    }

    public Object findSelectedTrack(int type) {
        return null;
    }

    public float getCurrentFrameRate() {
        return 0f;
    }

    public void applyForcedFrameRate(String reason) {
    }

    public void saveProgress(boolean force) {
    }

    public JSONObject buildProgressJson() {
        return null;
    }

    public void runPendingAction() {
    }

    public void playEpisode(int season, String episode, Long startMs) {
    }

    public void startPlayback() {
    }

    public void resumePlayback(boolean play) {
    }

    public void onResumeCheckCompleted() {
    }

    public Object toMediaItem(EpisodeRef ref) {
        return null;
    }

    public void reportPlaybackError(String contentType, int franchiseId, Integer season, String episodeKey, long videoId) {
    }

    public void showUnavailable() {
    }

    public void startProgressTracking() {
    }

    public void updatePlaybackUi() {
    }

    public static float snapToStandardFps(float fps) {
        return fps;
    }

    public static String formatFps(float fps) {
        return String.valueOf(fps);
    }

    public static String formatDuration(long ms) {
        return String.valueOf(ms);
    }

    public static void scheduleFrameRateUpdate(TvPlayerActivity activity, String reason) {
    }

    public static void onSurfaceEvent(TvPlayerActivity activity, String event) {
    }

    public static boolean isSoftwareDecoder(String name) {
        return false;
    }

    public static void seekRelative(TvPlayerActivity activity, int step) {
    }

    public static void onPlaybackReady(TvPlayerActivity activity) {
    }

    public static void reportCodecFallback(TvPlayerActivity activity, Object error, String key, EpisodeSource before, boolean triggered, EpisodeSource after) {
    }

    public static String resolveMovieUrl(PlaybackSource movie, EpisodeSource source) {
        return null;
    }

    public static String seriesKey(EpisodeRef ref) {
        return null;
    }

    public static String episodeTitle(EpisodeRef ref) {
        return null;
    }

    public static void syncProgress(TvPlayerActivity activity, JSONObject payload, String key) {
    }

    public static String progressKey(RemoteProgress remote) {
        return null;
    }

    public static boolean shouldResumeProgress(TvPlayerActivity activity, RemoteProgress remote) {
        return false;
    }

    public static void showResumeDialog(TvPlayerActivity activity, RemoteProgress remote) {
    }

    public static Object startPlayer(TvPlayerActivity activity, int playlistId) {
        return null;
    }

    public static PlaybackSource parseMovie(TvPlayerActivity activity, String json) {
        return null;
    }

    public static SeriesInfo parseSeries(TvPlayerActivity activity, String json) {
        return null;
    }

    public static Integer resolveTrackSelection(List order, List names, List visible, String trackKey, Integer trackIndex) {
        return null;
    }

    public static String normalizeEpisodeKey(String key) {
        return key == null ? "" : key.trim();
    }

    public static boolean matchesEpisode(EpisodeRef ref, String key) {
        return false;
    }
}
