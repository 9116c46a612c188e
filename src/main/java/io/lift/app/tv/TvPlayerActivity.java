/*
 * Plays one playlist on a TV. onCreate reads the intent extras, builds the view tree in code,
 * creates the PlayerController and the PlayerControls overlay with their callback objects, and
 * launches EpisodeLoadTask to fetch and parse the playlist JSON into a movie (PlaybackSource) or a
 * series (SeriesInfo). Remote keys reach the overlay through dispatchKeyEvent, which moves its
 * uiState and indices. When a stream fails, the item can move to a later EpisodeSource tier
 * recorded in codecOverrides. Network loss, stuck buffering, frozen video and frame-rate switches
 * are handled by delayed tasks on one shared main-thread Handler. Progress is saved locally on
 * ticks and on stop or exit, synced to the server every 30 s, and a server position found
 * elsewhere raises a resume dialog.
 */
package io.lift.app.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import builders.CoroutineBuilders;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.json.JSONArray;
import org.json.JSONObject;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import app.playback.ContentRef;
import app.playback.Episode;
import app.playback.EpisodeRef;
import app.playback.EpisodeSource;
import app.playback.GlobalPlaybackPreferences;
import app.playback.GlobalPlaybackPreferencesStore;
import app.playback.PlayerController;
import app.playback.ProgressStore;
import app.playback.SeasonInfo;
import app.playback.SeriesInfo;
import app.playback.TrackMapper;
import app.playback.TrackSet;
import app.playback.TvSubtitleDto;
import app.playback.PlaybackDispatcher;
import app.player.EpisodeLoadTask;
import app.player.EpisodeSelectHandler;
import app.player.FirstFrameListener;
import app.player.GenericMotionForwarder;
import app.player.LoadEpisodeJob;
import app.player.MissingStreamReporter;
import app.player.NetworkStateCallback;
import app.player.OverlayMode;
import app.player.PlaybackRecoveryTask;
import app.player.PlaybackSource;
import app.player.PlayerActionTask;
import app.player.PlayerControls;
import app.player.PlayerEventHandler;
import app.player.PlayerEventListener;
import app.player.PlayerMenuAction;
import app.player.PlayerSurfaceCallback;
import app.player.PlayerTickTask;
import app.player.RemoteProgress;
import app.player.ReportPlayerErrorStats;
import app.player.ScaleMode;
import app.player.TvPlayerListener;
import app.update.StatsReporter;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.common.PlaybackException;
import io.lifte.app.R;
import androidx.media3.ui.PlayerView;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.media3.common.Player;
import android.util.TypedValue;
import android.view.ViewGroup;
import media.MediaItem;

/**
 * The native TV player that the TV page opens: loads the playlist (movie or series) from the API,
 * plays it through PlayerController, shows the code-built overlay (PlayerControls) and drives it
 * with the remote's keys.
 */
public final class TvPlayerActivity extends AppCompatActivity {
    /**
     * Base of the API URLs: playlist/ and progress/ are appended to it with no separator, while
     * statsUrl trims one trailing slash before adding /stats.
     */
    public String apiBaseUrl;
    /**
     * Read from the playlist_id extra; it stays 0 when the extra is missing.
     */
    public int playlistId;
    /**
     * Set in onCreate. Methods below check it for null before touching its player.
     */
    public PlayerController playbackController;
    public PlayerControls overlayController;
    public PlayerView playerView;
    public TextView playerDebugText;
    public TextView screenClockText;
    public TextView unavailableText;
    public View progressView;
    public GlobalPlaybackPreferencesStore globalPreferencesStore;
    public PlaybackDispatcher franchisePreferencesStore;
    public ProgressStore progressStore;
    public StatsReporter statsReporter;
    public NetworkStateCallback networkCallback;
    /**
     * Default resize mode, kept until loadPreferences finds a ScaleMode whose key matches the
     * stored one.
     */
    public ScaleMode scaleMode = ScaleMode.FIT;
    /**
     * The resume dialog currently shown, kept so that onDestroy can dismiss it.
     */
    public android.app.Dialog currentDialog;
    /**
     * Hours and minutes in 24-hour form in the device locale, used by updateScreenClock.
     */
    public DateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    // One main-thread Handler under every name, so a task posted under one name is removed under another.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Because every alias is the same object, onDestroy's removeCallbacksAndMessages(null) clears
     * tasks posted under any of these names.
     */
    public final Handler uiHandler = mainHandler;
    public final Handler progressSaveHandler = mainHandler;
    public final Handler progressSyncHandler = mainHandler;
    public final Handler clockHandler = mainHandler;
    public final Handler seekHandler = mainHandler;
    public final Handler overlayHandler = mainHandler;
    public final Handler recoveryHandler = mainHandler;

    /**
     * Each pending task is kept so that its cancel method can remove exactly that task before
     * clearing the field.
     */
    public PlayerTickTask debugStatsTask;
    public Runnable pendingSeekRetry;
    public PlaybackRecoveryTask pendingNetworkRecovery;
    public PlaybackRecoveryTask recoveryTimeoutTask;
    public PlaybackRecoveryTask bufferingCheckTask;
    public PlayerActionTask watchdogTask;
    /**
     * Replaced whenever an episode load is launched, in onCreate and in playEpisode.
     */
    public Job episodeLoadJob;
    public Job progressSyncJob;

    public boolean isSeries;
    public int franchiseId;
    /**
     * currentSeason and currentEpisode identify the series item now playing. syncOverlayState
     * refreshes them from the player's media item index, and currentRef looks them up in
     * playlistItems.
     */
    public Integer currentSeason;
    public String currentEpisode;
    /**
     * Series items in player order: the player's current media item index is used directly as an
     * index into this list.
     */
    public List<EpisodeRef> playlistItems = new ArrayList<>();
    public PlaybackSource movieData;
    public SeriesInfo seriesData;
    /**
     * Per-item codec tiers, keyed by seriesKey for an episode or by movie:{franchise}:{video} for
     * a movie. The fallback methods fill it, and it wins over codecTier.
     */
    public final Map<String, EpisodeSource> codecOverrides = new LinkedHashMap<>();
    public final Set<String> subtitleFailedMovieKeys = new LinkedHashSet<>();
    /**
     * Episode keys whose subtitles failed; tryEpisodeCodecFallback rebuilds such an episode with
     * an empty subtitle list.
     */
    public final Set<String> subtitleFailedEpisodeKeys = new LinkedHashSet<>();
    /**
     * progressKey strings already answered; shouldResumeProgress never prompts again for a key
     * found here.
     */
    public final Set<String> handledProgressKeys = new LinkedHashSet<>();
    public int pendingResumeId;
    /**
     * The season and episode asked for by the intent; requestedSeason is null when start_season
     * was not given.
     */
    public Integer requestedSeason;
    public String requestedEpisodeKey;
    public String pendingEpisodeKey;
    public boolean playlistLoaded;
    public boolean finishing;
    public boolean exitRequested;

    /**
     * preferredQuality starts from the stored preference and is replaced by saveQualityPreference.
     * selectedQuality feeds updateQualityLabel.
     */
    public Integer preferredQuality;
    public Integer selectedQuality;
    /**
     * The audio index chosen by resolveTrackSelection for the current item, or null when no track
     * qualifies.
     */
    public Integer pendingAudioIndex;
    // The current item's TrackSet: names, order and visible flags of the manifest's audio tracks.
    public List audioLabels = new ArrayList();
    public List audioUiOrders = new ArrayList();
    public List audioVisibleFlags = new ArrayList();
    // A subtitle label waiting for its track to appear.
    public String pendingSubtitleLabel;
    /**
     * Set when a choice is restored; subtitlesAreDisabled also checks the player's own track
     * selection.
     */
    public boolean subtitlesDisabled;
    /**
     * The global codec ceiling derived by loadPreferences; per-item entries in codecOverrides take
     * precedence over it.
     */
    public EpisodeSource codecTier = EpisodeSource.VP9;

    public boolean debugStatsEnabled;
    public boolean autoEpisodeSwitchEnabled;
    public boolean screenClockEnabled;
    /**
     * Gain in dB for applyAudioBoost; together with audioSessionId it must be non-zero for any
     * boost to be attached.
     */
    public int loudnessGainDb;
    public int audioSessionId;
    // Seek steps of the left and right keys, in ms.
    public Object seekBackStepMs = 10000L;
    public Object seekForwardStepMs = 10000L;

    /**
     * Starts true and is set true again by prepareForFallback, before a new stream's first frame.
     */
    public boolean startupPending = true;
    public boolean playbackRequested;
    public boolean awaitingNetwork;
    public boolean codecFallbackRunning;
    public boolean startReported;
    public boolean networkRecoveryPending;
    public boolean networkRecoveryRunning;
    /**
     * Filled by saveRecoveryPoint: the item index, the position clamped at 0 and the
     * play-when-ready flag to restore after a network recovery.
     */
    public int savedItemIndex;
    public long savedPositionMs;
    public boolean savedPlayWhenReady;

    public long lastRecoveryMs;
    public long lastWatchdogPositionMs;
    public long frameWatchStartMs;
    public int recoveryAttempts;
    public String watchdogReason;
    public long lastBufferingRecoveryMs;
    public int bufferingRecoveryAttempts;

    /**
     * Frame and render statistics, all zeroed together by resetPlaybackStats.
     */
    public long dropWindowStartMs;
    public long droppedFramesInWindow;
    public long droppedFramesTotal;
    public long renderGapCount;
    public long maxRenderGapMs;
    public long frameCallbackCount;
    public long lastFrameMs;
    public long previousFrameMs;
    public long lastSeekMs;
    public int statsDecodeCount;
    public String decoderName;
    public String lastSyncedProgressKey;

    /**
     * forcedFrameRate copies autoFrameRateEnabled in onCreate. pendingFrameRate is the rate
     * applyForcedFrameRate matches display modes against, and 0 means none.
     */
    public boolean autoFrameRateEnabled;
    public boolean forcedFrameRate;
    public float pendingFrameRate;
    /**
     * The last video surface size seen, so onSurfaceEvent reacts only to real size changes.
     */
    public float lastSurfaceWidth;
    public float lastSurfaceHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        playlistId = intent.getIntExtra("playlist_id", 0);
        // The same id also starts as the one a pending resume refers to.
        pendingResumeId = playlistId;
        apiBaseUrl = intent.getStringExtra("api_base_url");
        // hasExtra separates an absent season (null) from a given one, which getIntExtra alone
        // would turn into 0.
        requestedSeason = intent.hasExtra("start_season") ? Integer.valueOf(intent.getIntExtra("start_season", 0)) : null;
        requestedEpisodeKey = intent.getStringExtra("start_episode");
        // Posted rather than run, so PlayerActionTask kind 4 runs only after onCreate has finished
        // building everything below.
        mainHandler.post(new PlayerActionTask(this, 4));

        globalPreferencesStore = new GlobalPlaybackPreferencesStore(this);
        franchisePreferencesStore = new PlaybackDispatcher(this);
        progressStore = new ProgressStore(this);
        statsReporter = new StatsReporter(this);
        // Must run before the views and the controller are built, because scaleMode,
        // screenClockEnabled and autoFrameRateEnabled are read below.
        loadPreferences();
        // The forced frame rate follows the auto-frame-rate preference at start; the controller
        // receives it, and startPlayback checks it.
        forcedFrameRate = autoFrameRateEnabled;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(this);
        playerView.setResizeMode(scaleMode.resizeMode);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The loading spinner, centered over the video; showPlayerLoader and hidePlayerLoader
        // toggle it.
        progressView = new ProgressBar(this);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Diagnostics text in the top-left corner, hidden until it is turned on.
        playerDebugText = label(12f);
        playerDebugText.setVisibility(View.GONE);
        playerDebugText.setBackgroundColor(Color.parseColor("#B3000000"));
        root.addView(playerDebugText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        screenClockText = label(22f);
        screenClockText.setVisibility(screenClockEnabled ? View.VISIBLE : View.GONE);
        root.addView(screenClockText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        unavailableText = label(24f);
        unavailableText.setText(R.string.player_unavailable);
        unavailableText.setVisibility(View.GONE);
        root.addView(unavailableText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Generic motion events on the root are handed to GenericMotionForwarder.
        root.setOnGenericMotionListener(new GenericMotionForwarder(this));
        ((android.view.SurfaceView) playerView.getVideoSurfaceView()).getHolder().addCallback(new PlayerSurfaceCallback(this));

        // The chained assignment stores the controller in the field and in a local at once.
        PlayerController controller = playbackController = new PlayerController(this, autoFrameRateEnabled, forcedFrameRate);
        controller.attachPlayerView(playerView);
        // PlayerEventHandler kind 0 listens for positions and kind 1 for errors.
        controller.positionListener = new PlayerEventHandler(this, 0);
        controller.errorListener = new PlayerEventHandler(this, 1);

        // The overlay receives its callbacks as numbered PlayerMenuAction kinds, an
        // EpisodeSelectHandler and a PlayerEventHandler. Their order must match PlayerControls'
        // constructor parameters.
        overlayController = new PlayerControls(this, root, controller, new PlayerMenuAction(this, 9), new EpisodeSelectHandler(this),
                new PlayerMenuAction(this, 10), new PlayerMenuAction(this, 11), new PlayerMenuAction(this, 12), new PlayerEventHandler(this, 2),
                new PlayerMenuAction(this, 13), new PlayerMenuAction(this, 0), new PlayerMenuAction(this, 1), new PlayerMenuAction(this, 2),
                new PlayerMenuAction(this, 3), new PlayerMenuAction(this, 4), new PlayerMenuAction(this, 5), new PlayerMenuAction(this, 6),
                new PlayerMenuAction(this, 7), new PlayerMenuAction(this, 8));

        // Player, analytics and frame-metadata listeners are attached directly to the underlying
        // ExoPlayerImpl.
        ExoPlayerImpl player = controller.player;
        player.listeners.add(new TvPlayerListener(this));
        player.addAnalyticsListener(new PlayerEventListener(this));
        player.setVideoFrameMetadataListener(new FirstFrameListener(this));
        // Needs the controller built above; it sets pause-at-end from the loaded preference.
        applyAutoEpisodeSwitch();
        // The callback is registered for the default network here and unregistered in onDestroy.
        networkCallback = new NetworkStateCallback(this);
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);

        // The spinner stays up until the first frame. The load coroutine lives on the lifecycle
        // scope, so it ends with the activity.
        showPlayerLoader();
        episodeLoadJob = CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, new EpisodeLoadTask(this, playlistId, "create", true, null), 2);
    }

    /**
     * Shared style for the overlay labels: white text at sizeSp, with padding in pixels.
     */
    private TextView label(float sizeSp) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A forced save, so the position is written even while paused when the activity leaves the
        // screen.
        saveProgress(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every posted task at once, since all the handler fields are the same Handler.
        mainHandler.removeCallbacksAndMessages(null);
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        if (loudnessEnhancer != null) {
            // The audio effect belongs to the player's session and is released with the activity.
            loudnessEnhancer.release();
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        PlayerController controller = playbackController;
        if (controller != null) {
            // The view is detached before the player is released.
            controller.detachPlayerView(playerView);
            controller.player.release();
        }
    }

    // ---- remote keys ----

    /** The remote drives the overlay: the keys move uiState and the index PlayerControls' methods read. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PlayerControls controls = overlayController;
        int key = event.getKeyCode();
        // Keys the player does not handle, and any key before the overlay exists, keep the default
        // handling.
        if (controls == null || !isPlayerKey(key)) {
            return super.dispatchKeyEvent(event);
        }
        // Key-up events are consumed without action, so each press acts on its down event only;
        // auto-repeat downs still act.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        ExoPlayerImpl player = playbackController.player;
        switch (key) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // && binds tighter than ||, so PLAY always plays, PAUSE always pauses, and
                // PLAY_PAUSE plays only while paused, which makes it a toggle.
                player.setPlayWhenReady(key == KeyEvent.KEYCODE_MEDIA_PLAY || key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && !player.getPlayWhenReady());
                controls.showControlBar();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // seekStep reads the overlay's step supplier and falls back to 10 000 ms.
                controls.seekBy(-seekStep(controls.seekBackStep));
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                controls.seekBy(seekStep(controls.seekForwardStep));
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Next and previous act only on a series; see playAdjacentEpisode.
                playAdjacentEpisode(this, 1);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playAdjacentEpisode(this, -1);
                return true;
            default:
                break;
        }
        boolean back = key == KeyEvent.KEYCODE_BACK;
        boolean select = key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_NUMPAD_ENTER;
        // step is -1 or +1 for up or down, side is -1 or +1 for left or right, and both are 0 for
        // other keys.
        int step = key == KeyEvent.KEYCODE_DPAD_UP ? -1 : key == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        int side = key == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : key == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
        OverlayMode state = controls.uiState;
        // Left and right seek directly when the overlay is hidden, or when the bar is already
        // seeking (seekPosition set). Otherwise they navigate the menus below.
        if (side != 0 && (state == OverlayMode.HIDDEN || state == OverlayMode.BAR && controls.seekPosition != null)) {
            controls.seekBy(side < 0 ? -seekStep(controls.seekBackStep) : seekStep(controls.seekForwardStep));
            return true;
        }
        switch (state) {
            case HIDDEN:
                if (back) {
                    // Back with nothing shown leaves the player; any other key, MENU included,
                    // opens the bar with its focus reset.
                    finishPlayback();
                } else {
                    controls.resetControlFocus();
                    controls.showControlBar();
                }
                break;
            case BAR:
                if (back) {
                    controls.hideAll();
                } else if (select) {
                    controls.activateControl();
                } else {
                    // Left and right move focus to the next enabled control in that direction; up,
                    // down and MENU only re-show the bar.
                    if (side != 0) {
                        controls.controlIndex = controls.findEnabledControl(controls.controlIndex, side);
                    }
                    controls.showControlBar();
                }
                break;
            case OPTIONS:
                // Left works like back here; up and down move through the options with wrapIndex.
                if (back || side < 0) {
                    controls.showControlBar();
                } else if (select) {
                    controls.activateOption();
                } else if (step != 0) {
                    controls.optionsIndex = PlayerControls.wrapIndex(controls.optionsIndex, step, controls.optionItems.size());
                    controls.refreshOptionSelection();
                }
                break;
            case VALUE_LIST:
                if (back || side < 0) {
                    // The subtitle list is opened straight from the bar, so backing out returns
                    // there; other value lists go back to the options.
                    if ("subtitles".equals(controls.valueListKey)) {
                        controls.showControlBar();
                    } else {
                        controls.showOptions();
                    }
                } else if (select) {
                    controls.applyValueSelection();
                } else if (step != 0) {
                    controls.valueListIndex = PlayerControls.wrapIndex(controls.valueListIndex, step, controls.valueItems.size());
                    controls.refreshValueSelection();
                }
                break;
            default:
                // Any other state is handled as the episode picker. When showingEpisodes is set,
                // back or left calls showEpisodes instead of returning to the bar.
                if (back || side < 0) {
                    if (controls.showingEpisodes) {
                        controls.showEpisodes();
                    } else {
                        controls.showControlBar();
                    }
                } else if (select) {
                    controls.selectEpisode();
                } else if (step != 0) {
                    controls.episodeIndex = PlayerControls.wrapIndex(controls.episodeIndex, step, controls.episodeViews.size());
                    controls.refreshEpisodeSelection();
                }
                break;
        }
        // Every player key is consumed, even when the current state gives it nothing to do.
        return true;
    }

    /**
     * The keys the player takes over from the default dispatch. MENU has no branch of its own and,
     * like any non-back key, opens or re-shows the bar.
     */
    private static boolean isPlayerKey(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the supplier's value when it is a Long; an Integer, a null or any other type falls back
     * to 10 000 ms.
     */
    private static long seekStep(Function0 action) {
        Object step = action.invoke();
        return step instanceof Long ? (Long) step : 10000L;
    }

    // ---- loading ----

    /** GET {api}playlist/{id}: the playlist JSON; an answer other than 2xx throws, which PlayerStartJob turns into null. */
    public static Object fetchPlaylist(TvPlayerActivity activity, int playlistId) throws Exception {
        // request sends a GET because no body is passed.
        return request(activity.apiBaseUrl + "playlist/" + playlistId, null);
    }

    /**
     * streams and video_key are required and throw when missing. The rest default: franchise_id to
     * 0, title to "", absent audio to null tracks, absent cc to an empty list, and a missing or
     * null stream URL to null.
     */
    public static PlaybackSource parseMovie(TvPlayerActivity activity, String json) throws Exception {
        JSONObject movie = new JSONObject(json);
        JSONObject streams = movie.getJSONObject("streams");
        return new PlaybackSource(movie.optInt("franchise_id"), movie.getLong("video_key"), movie.optString("title", ""),
                parseTracks(movie.optJSONObject("audio")), parseSubtitles(movie.optJSONArray("cc")),
                text(streams, "dash_av1"), text(streams, "dash_vp9"), text(streams, "hls"));
    }

    /**
     * Required keys are seasons, each season's season number and episodes, each episode's episode
     * key, and the series title; a missing one throws. current is optional and becomes a
     * ContentRef only when present.
     */
    public static SeriesInfo parseSeries(TvPlayerActivity activity, String json) throws Exception {
        JSONObject series = new JSONObject(json);
        JSONObject current = series.optJSONObject("current");
        ArrayList<SeasonInfo> seasons = new ArrayList<>();
        JSONArray seasonArray = series.getJSONArray("seasons");
        for (int i = 0; i < seasonArray.length(); i++) {
            JSONObject season = seasonArray.getJSONObject(i);
            ArrayList<Episode> episodes = new ArrayList<>();
            JSONArray episodeArray = season.getJSONArray("episodes");
            for (int j = 0; j < episodeArray.length(); j++) {
                JSONObject episode = episodeArray.getJSONObject(j);
                // The Episode constructor receives dash_vp9 before dash_av1, the reverse of
                // parseMovie's order. A missing duration becomes null, and a missing id or
                // video_key becomes 0.
                episodes.add(new Episode(episode.getString("episode"), text(episode, "episode_label"), episode.optLong("id"), episode.optLong("video_key"),
                        text(episode, "dash_vp9"), text(episode, "dash_av1"), text(episode, "hls"), parseTracks(episode.optJSONObject("audio")),
                        parseSubtitles(episode.optJSONArray("cc")), episode.has("duration") ? Integer.valueOf(episode.getInt("duration")) : null, text(episode, "title")));
            }
            // blocked reads false when absent.
            seasons.add(new SeasonInfo(season.getInt("season"), episodes, season.optBoolean("blocked")));
        }
        return new SeriesInfo(series.getString("title"), series.optInt("franchise_id"), series.optInt("id"),
                current == null ? null : new ContentRef(current.getString("episode"), current.getInt("season")), seasons);
    }

    /**
     * Both a missing key and a JSON null give null here.
     */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    /**
     * Builds three parallel lists sized by names: order defaults to the position and visible to
     * true. So {"names":["A","B"]} gives order [0,1] and visible [true,true]. With no names the
     * lists are empty, and with no audio object the result is null.
     */
    private static TrackSet parseTracks(JSONObject audio) {
        if (audio == null) {
            return null;
        }
        ArrayList<Integer> order = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Boolean> visible = new ArrayList<>();
        JSONArray orderArray = audio.optJSONArray("order");
        JSONArray nameArray = audio.optJSONArray("names");
        JSONArray visibleArray = audio.optJSONArray("visible");
        for (int i = 0; nameArray != null && i < nameArray.length(); i++) {
            names.add(nameArray.optString(i));
            order.add(orderArray != null ? orderArray.optInt(i, i) : i);
            visible.add(visibleArray == null || visibleArray.optBoolean(i, true));
        }
        return new TrackSet(order, names, visible);
    }

    /**
     * Each cc entry becomes a url and name pair; an absent cc array gives an empty list.
     */
    private static List<TvSubtitleDto> parseSubtitles(JSONArray cc) {
        ArrayList<TvSubtitleDto> subtitles = new ArrayList<>();
        for (int i = 0; cc != null && i < cc.length(); i++) {
            JSONObject subtitle = cc.optJSONObject(i);
            subtitles.add(new TvSubtitleDto(subtitle.optString("url"), subtitle.optString("name")));
        }
        return subtitles;
    }

    /** AV1 tries av1, vp9, then hls; VP9 tries vp9, then hls; H264 uses hls. */
    public static String resolveMovieUrl(PlaybackSource movie, EpisodeSource source) {
        // Example: VP9 for a movie without dash_vp9 leaves url null and returns hls, which may
        // itself be null.
        String url = source == EpisodeSource.AV1 ? movie.dashAv1 : null;
        if (url == null && source != EpisodeSource.H264) {
            url = movie.dashVp9;
        }
        return url != null ? url : movie.hls;
    }

    public EpisodeSource resolveMovieCodec(PlaybackSource movie) {
        // The override key has the same movie:{franchise}:{video} form that currentEpisodeKey and
        // tryMovieCodecFallback use.
        EpisodeSource override = codecOverrides.get("movie:" + movie.franchiseId + ":" + movie.videoId);
        return override != null ? override : codecTier;
    }

    public EpisodeSource resolveEpisodeCodec(EpisodeRef ref) {
        EpisodeSource override = codecOverrides.get(seriesKey(ref));
        return override != null ? override : codecTier;
    }

    /**
     * Relies on currentEpisodeKey, so for a series the override applies only when currentSeason
     * and currentEpisode match a playlist item.
     */
    public EpisodeSource currentCodecTier() {
        String key = currentEpisodeKey();
        EpisodeSource override = key != null ? codecOverrides.get(key) : null;
        return override != null ? override : codecTier;
    }

    public MediaItem toMediaItem(EpisodeRef ref) {
        // Built with the item's own codec tier, so an episode that already fell back keeps its
        // lower tier when rebuilt.
        return TrackMapper.buildMediaItem(ref, resolveEpisodeCodec(ref));
    }

    /**
     * Gives season:episode:id; for example season 2, episode "5" and id 901 give "2:5:901". The id
     * separates entries that share a season and an episode label.
     */
    public static String seriesKey(EpisodeRef ref) {
        return ref.season + ":" + ref.episode.episode + ":" + ref.episode.id;
    }

    public static String episodeName(EpisodeRef ref) {
        return ref.episode.episode;
    }

    /**
     * null compares like an empty key and surrounding spaces are ignored, so " 3 " matches "3".
     */
    public static String normalizeEpisodeKey(String key) {
        return key == null ? "" : key.trim();
    }

    public static boolean matchesEpisode(EpisodeRef ref, String key) {
        return normalizeEpisodeKey(ref.episode.episode).equals(normalizeEpisodeKey(key));
    }

    /** The audio track to start with: the given index, else the track named trackKey, else the first in UI order. */
    public static Integer resolveTrackSelection(List order, List names, List visible, String trackKey, Integer trackIndex) {
        // Only the first count entries are read, count being the shortest of the three lists, so a
        // ragged TrackSet cannot index past a list.
        int count = Math.min(names.size(), Math.min(order.size(), visible.size()));
        // An explicit index wins only when it is in range and marked visible.
        if (trackIndex != null && trackIndex >= 0 && trackIndex < count && (Boolean) visible.get(trackIndex)) {
            return trackIndex;
        }
        Integer first = null;
        // Example: names ["RU","EN"], order [1,0], all visible. trackKey "EN" returns 1 by name.
        // With no trackKey, the lowest order value is at index 1, so 1 is returned as well. Hidden
        // or blank names are skipped, and null is returned when none qualifies.
        for (int i = 0; i < count; i++) {
            String name = ((String) names.get(i)).trim();
            if (!(Boolean) visible.get(i) || name.isEmpty()) {
                continue;
            }
            if (trackKey != null && name.equals(trackKey.trim())) {
                return i;
            }
            // Keeps the visible named track with the smallest order value; on a tie the earlier
            // index stays.
            if (first == null || ((Number) order.get(i)).intValue() < ((Number) order.get(first)).intValue()) {
                first = i;
            }
        }
        return first;
    }

    /** Fills the audio lists from the current item's TrackSet and hands them to the overlay. */
    public void loadAudioTracks(String audioTitle, boolean reset) {
        // For a series the tracks come from the current playlist item and for a movie from
        // movieData. With neither, empty lists are used and pendingAudioIndex becomes null.
        TrackSet tracks = null;
        if (isSeries) {
            EpisodeRef ref = currentRef();
            tracks = ref != null ? ref.episode.audio : null;
        } else if (movieData != null) {
            tracks = movieData.tracks;
        }
        audioUiOrders = tracks != null ? tracks.order : new ArrayList();
        audioLabels = tracks != null ? tracks.names : new ArrayList();
        audioVisibleFlags = tracks != null ? tracks.visible : new ArrayList();
        // audioTitle is matched by name; no index is passed, so only the name or the UI order
        // decides.
        pendingAudioIndex = resolveTrackSelection(audioUiOrders, audioLabels, audioVisibleFlags, audioTitle, null);
        overlayController.setAudioTracks(audioLabels, audioUiOrders, audioVisibleFlags, pendingAudioIndex, reset);
    }

    private EpisodeRef currentRef() {
        for (EpisodeRef ref : playlistItems) {
            // The null check comes first because currentSeason is unboxed in the comparison, and
            // episode names are compared exactly, without normalizeEpisodeKey.
            if (currentSeason != null && ref.season == currentSeason && ref.episode.episode.equals(currentEpisode)) {
                return ref;
            }
        }
        return null;
    }

    /** Subtitle choice to apply when the tracks arrive: a label, or off. */
    public void setPendingSubtitles(String subtitleLabel, boolean subtitlesDisabled) {
        this.pendingSubtitleLabel = subtitleLabel;
        this.subtitlesDisabled = subtitlesDisabled;
    }

    public void loadPreferences() {
        GlobalPlaybackPreferences preferences = globalPreferencesStore.loadPreferences();
        preferredQuality = preferences.preferredQualityResolution;
        // A missing or unknown key leaves scaleMode at its current value.
        for (ScaleMode mode : ScaleMode.values()) {
            if (mode.key.equals(preferences.preferredScaleModeKey)) {
                scaleMode = mode;
            }
        }
        String tier = preferences.preferredMaxCodecTierKey;
        // An explicit "h264" or "vp9" wins. Otherwise "av1", or PlayerMenuAction kind 14 returning
        // TRUE, selects AV1, and anything else falls back to VP9.
        codecTier = "h264".equals(tier) ? EpisodeSource.H264 : "vp9".equals(tier) ? EpisodeSource.VP9
                : "av1".equals(tier) || Boolean.TRUE.equals(new PlayerMenuAction(this, 14).invoke()) ? EpisodeSource.AV1 : EpisodeSource.VP9;
        autoFrameRateEnabled = preferences.preferredAutoFrameRateEnabled;
        autoEpisodeSwitchEnabled = preferences.preferredAutoEpisodeSwitchEnabled;
        screenClockEnabled = preferences.preferredScreenClockEnabled;
        seekBackStepMs = preferences.preferredSeekBackStepMs;
        seekForwardStepMs = preferences.preferredSeekForwardStepMs;
    }

    public void reportMissingStream(String contentType, int franchiseId, Integer season, String episodeKey, long videoId) {
        // Without an API base there is no stats URL, and nothing is sent.
        String url = statsUrl();
        if (url == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("content_type", contentType);
        params.put("franchise_id", String.valueOf(franchiseId));
        // A null season or episode is sent as an empty string; the request itself runs in
        // MissingStreamReporter on the IO dispatcher.
        params.put("season", season != null ? season.toString() : "");
        params.put("episode", episodeKey != null ? episodeKey : "");
        params.put("video_id", String.valueOf(videoId));
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), new MissingStreamReporter(this, url, params, null), 2);
    }

    public void showUnavailable() {
        hidePlayerLoader();
        // Replaces the spinner with the unavailable message, raised above the player view.
        unavailableText.setVisibility(View.VISIBLE);
        unavailableText.bringToFront();
    }

    /** Starts the 5 s save, 30 s sync and clock ticks once; each reposts itself. */
    public void startProgressTracking() {
        // progressTicks doubles as the started flag, so repeated calls never add more ticks. Kinds
        // 1, 2 and 3 are the save, sync and clock ticks, and the clock runs at once.
        if (progressTicks == null) {
            progressTicks = new PlayerTickTask[] {new PlayerTickTask(this, 1), new PlayerTickTask(this, 2), new PlayerTickTask(this, 3)};
            progressSaveHandler.postDelayed(progressTicks[0], 5000L);
            progressSyncHandler.postDelayed(progressTicks[1], 30000L);
            clockHandler.post(progressTicks[2]);
        }
    }

    private PlayerTickTask[] progressTicks;

    /** Brings the overlay in line, then asks the server for its progress; ResumeCheckJob prompts or starts playback. */
    public void updatePlaybackUi() {
        syncOverlayState();
        // Only one lookup runs at a time; onResumeCheckCompleted clears the job so a later call
        // can start another.
        if (resumeCheckJob != null) {
            return;
        }
        // The franchise and controller are captured now, so the lookup uses the values at the time
        // of the call.
        int id = franchiseId;
        PlayerController controller = playbackController;
        // The blocking fetchRemoteProgress runs inside ActionInvoker on the IO dispatcher. Its
        // result is then handed to ResumeCheckJob, launched on the lifecycle scope with no
        // dispatcher override.
        resumeCheckJob = CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), new app.player.ActionInvoker(() -> CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                new app.player.ResumeCheckJob(this, fetchRemoteProgress(this, id), controller, null), 2), null), 2);
    }

    // The running server-progress lookup; cleared by onResumeCheckCompleted.
    public Job resumeCheckJob;

    /** Brings the overlay's title, season, episode and episode lists in line with the current item. */
    public void syncOverlayState() {
        PlayerControls controls = overlayController;
        if (isSeries && seriesData != null) {
            // getOrNull tolerates an index past the list and leaves currentSeason and
            // currentEpisode unchanged.
            EpisodeRef current = CollectionsKt.getOrNull(playlistItems, playbackController.player.getCurrentMediaItemIndex());
            if (current != null) {
                currentSeason = current.season;
                currentEpisode = episodeName(current);
            }
            // In playlist order, builds the episodes of each season, the flat position of each
            // "season:episode" key, and its title (empty when missing). Items S1E1, S1E2 and S2E1
            // give {1:[1,2], 2:[1]} and positions 0, 1 and 2.
            LinkedHashMap<Integer, List<String>> seasons = new LinkedHashMap<>();
            LinkedHashMap<String, Integer> positions = new LinkedHashMap<>();
            LinkedHashMap<String, String> titles = new LinkedHashMap<>();
            for (EpisodeRef ref : playlistItems) {
                List<String> episodes = seasons.get(ref.season);
                if (episodes == null) {
                    seasons.put(ref.season, episodes = new ArrayList<>());
                }
                episodes.add(episodeName(ref));
                String key = ref.season + ":" + episodeName(ref);
                positions.put(key, positions.size());
                titles.put(key, ref.episode.title != null ? ref.episode.title : "");
            }
            controls.setMediaInfo(seriesData.title, currentSeason, currentEpisode, seasons, positions, titles);
        } else if (movieData != null) {
            // A movie has no season or episode lists, so empty maps are passed.
            controls.setMediaInfo(movieData.title, null, null, new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap());
        }
    }

    // ---- playing ----

    public void startPlayback() {
        // Records that playback was asked for, whichever path below ends up starting it.
        playbackRequested = true;
        if (forcedFrameRate) {
            // The forced frame rate is applied once the stream is ready; this starts playback if it is not in 3 s.
            mainHandler.postDelayed(new PlayerActionTask(this, 0), 3000L);
            return;
        }
        // Without a forced rate, PlayerActionTask kind 5 starts playback on the next loop turn.
        mainHandler.post(new PlayerActionTask(this, 5));
    }

    public void resumePlayback(boolean play) {
        // A false play does nothing; this method never pauses.
        if (play && playbackController != null) {
            playbackController.player.play();
        }
    }

    /** Runs once the first frame after a start or seek is on screen. */
    public void onFirstFrame() {
        hidePlayerLoader();
    }

    /**
     * Finds the item by season and normalized episode key; an unknown pair or a missing controller
     * does nothing. The current item's progress is force-saved before LoadEpisodeJob replaces
     * episodeLoadJob, and a null startMs leaves the start position to that job.
     */
    public void playEpisode(int season, String episode, Long startMs) {
        int index = -1;
        for (int i = 0; i < playlistItems.size(); i++) {
            EpisodeRef ref = playlistItems.get(i);
            if (ref.season == season && matchesEpisode(ref, episode)) {
                index = i;
                break;
            }
        }
        if (index < 0 || playbackController == null) {
            return;
        }
        saveProgress(true);
        episodeLoadJob = CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, new LoadEpisodeJob(this, index, startMs, null), 2);
    }

    /** Next (+1) or previous (-1) episode in the playlist. */
    public static void playAdjacentEpisode(TvPlayerActivity activity, int step) {
        if (!activity.isSeries || activity.playbackController == null) {
            return;
        }
        // The neighbour is taken by the player's current index; at the first or last item
        // getOrNull gives null and nothing happens.
        EpisodeRef target = CollectionsKt.getOrNull(activity.playlistItems, activity.playbackController.player.getCurrentMediaItemIndex() + step);
        if (target != null) {
            activity.playEpisode(target.season, episodeName(target), null);
        }
    }

    public void finishPlayback() {
        // Both flags are set before the forced save, and PlayerActionTask kind 1 is posted
        // afterwards.
        exitRequested = true;
        finishing = true;
        saveProgress(true);
        mainHandler.post(new PlayerActionTask(this, 1));
    }

    public void showPlayerLoader() {
        // progressView is null only before onCreate builds it.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.bringToFront();
        }
    }

    public void hidePlayerLoader() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same key forms as codecOverrides: seriesKey for the current episode, or
     * movie:{franchise}:{video}. It is null when nothing is loaded or the current episode is not
     * in the playlist.
     */
    public String currentEpisodeKey() {
        if (isSeries) {
            EpisodeRef ref = currentRef();
            return ref != null ? seriesKey(ref) : null;
        }
        return movieData != null ? "movie:" + movieData.franchiseId + ":" + movieData.videoId : null;
    }

    public String getAudioLabel() {
        String name = overlayController != null ? overlayController.soundName : null;
        // A blank sound name counts as no label.
        return name == null || name.trim().isEmpty() ? null : name;
    }

    public String getQualityLabel() {
        return overlayController != null ? overlayController.qualityLabel : null;
    }

    /** The subtitle track playing, else the label still waiting for its track. */
    public String getSubtitleLabel() {
        Format text = findSelectedTrack(C.TRACK_TYPE_TEXT);
        return text != null ? text.label : pendingSubtitleLabel;
    }

    /** Off when chosen off, restored off (pending or applied to the player's text type). */
    public boolean subtitlesAreDisabled() {
        // && binds tighter than ||, so this is true when the flag is set, or when a controller
        // exists and text tracks are disabled in its selection parameters.
        return subtitlesDisabled || playbackController != null
                && playbackController.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
    }

    public String statsUrl() {
        if (apiBaseUrl == null) {
            return null;
        }
        // Drops one trailing slash so "x/" and "x" both give "x/stats".
        String base = apiBaseUrl.endsWith("/") ? apiBaseUrl.substring(0, apiBaseUrl.length() - 1) : apiBaseUrl;
        return base + "/stats";
    }

    public void updateQualityLabel() {
        // A height of 720 becomes "720p"; null clears the label.
        overlayController.setQualityLabel(selectedQuality != null ? selectedQuality + "p" : null);
    }

    public void saveQualityPreference() {
        // preferredQuality is overwritten only when the overlay holds an explicit quality height.
        if (overlayController != null && overlayController.qualityHeight != null) {
            preferredQuality = overlayController.qualityHeight;
        }
    }

    public void resetPlaybackStats() {
        // The chained assignment zeroes all the long counters; the decode count is an int and is
        // zeroed separately.
        dropWindowStartMs = droppedFramesInWindow = droppedFramesTotal = renderGapCount = maxRenderGapMs = frameCallbackCount = lastFrameMs = previousFrameMs = 0L;
        statsDecodeCount = 0;
    }

    /**
     * Returns the first selected track of the given C.TRACK_TYPE_* value among the current track
     * groups, or null without a controller or a selection.
     */
    public Format findSelectedTrack(int type) {
        if (playbackController == null) {
            return null;
        }
        for (Tracks.Group group : playbackController.player.getCurrentTracks().getGroups()) {
            // The type test sits in the loop condition, so groups of other types are skipped
            // without iterating.
            for (int i = 0; group.getType() == type && i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    return group.getTrackFormat(i);
                }
            }
        }
        return null;
    }

    /**
     * Each cancel method removes its stored task from the handler and clears the field, so calling
     * it twice does no harm.
     */
    public void cancelDebugStatsTask() {
        if (debugStatsTask != null) {
            uiHandler.removeCallbacks(debugStatsTask);
        }
        debugStatsTask = null;
    }

    public void cancelSeekRetry(boolean clear) {
        if (pendingSeekRetry != null) {
            seekHandler.removeCallbacks(pendingSeekRetry);
        }
        pendingSeekRetry = null;
    }

    public void cancelNetworkRecovery() {
        if (pendingNetworkRecovery != null) {
            overlayHandler.removeCallbacks(pendingNetworkRecovery);
        }
        pendingNetworkRecovery = null;
    }

    public void cancelFrozenVideoCheck() {
        if (watchdogTask != null) {
            mainHandler.removeCallbacks(watchdogTask);
        }
        watchdogTask = null;
    }

    public static String formatDecimal(float value) {
        // Locale.ROOT keeps the dot as the separator, so 23.976 becomes "23.98".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String formatDuration(long ms) {
        // Truncates to whole seconds before formatting, so 61 999 ms formats as 61 s.
        return PlayerControls.formatTime((int) (ms / 1000L));
    }

    public static boolean isSoftwareDecoder(String name) {
        // Matches decoder names by prefix or by the ".sw." fragment; the match is case-sensitive.
        return name.startsWith("omx.google.") || name.startsWith("c2.android.") || name.contains(".sw.");
    }

    // ---- recovery, settings and progress ----

    /** The network recovery (PlaybackRecoveryTask 0) in 2 s, in place of one already pending. */
    public void scheduleNetworkRecovery(String reason) {
        // Cancelling first keeps at most one network recovery pending, so several calls within 2 s
        // end in one run that carries the last reason.
        cancelNetworkRecovery();
        pendingNetworkRecovery = new PlaybackRecoveryTask(0, this, reason);
        overlayHandler.postDelayed(pendingNetworkRecovery, 2000L);
    }

    /** With the frame rate forced: the requested playback starts once the display had 1 s to switch. */
    public void schedulePlayAfterModeSwitch() {
        // Kind 5 is the same start task startPlayback posts directly when no rate is forced.
        mainHandler.postDelayed(new PlayerActionTask(this, 5), 1000L);
    }

    /** Cancels the pending stuck-buffering check. */
    public void cancelBufferingCheck(boolean clear) {
        if (bufferingCheckTask != null) {
            recoveryHandler.removeCallbacks(bufferingCheckTask);
        }
        bufferingCheckTask = null;
    }

    /** The frozen-video watchdog (PlayerActionTask 3) in delayMs, measuring from the position and time now. */
    public void scheduleFrozenVideoCheck(long delayMs, String reason) {
        // Replacing the task keeps a single watchdog pending, and watchdogReason is overwritten by
        // the newest call.
        cancelFrozenVideoCheck();
        if (playbackController == null) {
            return;
        }
        watchdogReason = reason;
        // A negative reported position is clamped to 0 for the baseline.
        lastWatchdogPositionMs = Math.max(0L, playbackController.player.getCurrentPosition());
        frameWatchStartMs = SystemClock.elapsedRealtime();
        watchdogTask = new PlayerActionTask(this, 3);
        mainHandler.postDelayed(watchdogTask, delayMs);
    }

    public void scheduleFrozenVideoCheck(String reason) {
        // Default watchdog delay of 2.5 s.
        scheduleFrozenVideoCheck(2500L, reason);
    }

    public boolean isPlaying(ExoPlayerImpl player) {
        return player.isPlaying();
    }

    /** Still buffering 5 s after a seek: the stuck-buffering recovery runs now. */
    public void recoverSeekBuffering(long positionMs) {
        // The stuck-buffering check runs at once only if the player is still buffering with
        // play-when-ready set.
        if (playbackController != null && isBufferingWhilePlaying(playbackController.player)) {
            scheduleBufferingCheck(0L, "seek_buffering");
        }
    }

    /** The stuck-buffering check (PlaybackRecoveryTask 6) in delayMs, in place of one already pending. */
    public void scheduleBufferingCheck(long delayMs, String reason) {
        // Cancelling first keeps one buffering check at a time, with the newest reason.
        cancelBufferingCheck(false);
        bufferingCheckTask = new PlaybackRecoveryTask(6, this, reason);
        recoveryHandler.postDelayed(bufferingCheckTask, delayMs);
    }

    public boolean isBufferingWhilePlaying(ExoPlayerImpl player) {
        // Buffering counts only while playback is wanted; a paused player that is buffering does
        // not.
        return player.getPlaybackState() == Player.STATE_BUFFERING && player.getPlayWhenReady();
    }

    public boolean hasUsableNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? connectivity.getNetworkCapabilities(network) : null;
        // Needs an active network that declares internet capability; validation of that capability
        // is not checked.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The network is back: an error stopped the player, so it recovers; else it played on and nothing is pending. */
    public void retryPlayback(String reason) {
        awaitingNetwork = false;
        // STATE_IDLE means the player stopped, which is what an error leaves; any other state
        // means it kept going, so the pending-recovery flag is simply cleared.
        if (playbackController != null && playbackController.player.getPlaybackState() == Player.STATE_IDLE) {
            scheduleNetworkRecovery(reason);
        } else {
            networkRecoveryPending = false;
        }
    }

    /** The network went while playing: playback waits for it. */
    public void onNetworkLost() {
        awaitingNetwork = true;
    }

    /** Before a codec fallback the pending checks go and the loader shows until the new stream's first frame. */
    public void prepareForFallback() {
        cancelSeekRetry(true);
        cancelBufferingCheck(true);
        cancelFrozenVideoCheck();
        startupPending = true;
        showPlayerLoader();
    }

    /** The episode goes one codec tier down to the next stream it has, for the rest of this playlist. */
    public boolean tryEpisodeCodecFallback(int index, long positionMs, String trackKey, boolean play, PlaybackException error) {
        // An index outside the playlist gives no fallback.
        EpisodeRef ref = CollectionsKt.getOrNull(playlistItems, index);
        if (ref == null) {
            return false;
        }
        EpisodeSource current = resolveEpisodeCodec(ref);
        MediaItem now = TrackMapper.buildMediaItem(ref, current);
        // An episode whose subtitles failed is rebuilt without subtitles for every later tier.
        EpisodeRef source = subtitleFailedEpisodeKeys.contains(seriesKey(ref)) ? EpisodeRef.withEpisode(ref, Episode.withSubtitles(ref.episode, new ArrayList<>())) : ref;
        // Walks the tiers after the current one in enum order and takes the first whose item
        // exists and has a URI different from the current item's. The override is stored before
        // restarting, so later builds of this item use the new tier.
        for (EpisodeSource tier : EpisodeSource.values()) {
            MediaItem item = tier.ordinal() > current.ordinal() ? TrackMapper.buildMediaItem(source, tier) : null;
            if (item != null && (now == null || !item.localConfiguration.uri.equals(now.localConfiguration.uri))) {
                codecOverrides.put(seriesKey(ref), tier);
                return restartWith(index, item, positionMs, trackKey, play, current, tier);
            }
        }
        // False when no later tier gives a different stream, so the caller keeps handling the
        // error itself.
        return false;
    }

    /** The movie goes one codec tier down to the next stream it has. */
    public boolean tryMovieCodecFallback(long positionMs, String trackKey, boolean play, PlaybackException error) {
        PlaybackSource movie = movieData;
        // Compares against the player's current item, so the movie must already be loaded.
        MediaItem now = playbackController.player.getCurrentMediaItem();
        if (movie == null || now == null) {
            return false;
        }
        EpisodeSource current = resolveMovieCodec(movie);
        for (EpisodeSource tier : EpisodeSource.values()) {
            // Because resolveMovieUrl falls through to hls, several later tiers can give the URL
            // already playing; the comparison skips those.
            String url = tier.ordinal() > current.ordinal() ? resolveMovieUrl(movie, tier) : null;
            if (url != null && !url.equals(String.valueOf(now.localConfiguration.uri))) {
                codecOverrides.put("movie:" + movie.franchiseId + ":" + movie.videoId, tier);
                // The new item keeps the current item's media id, metadata and subtitle
                // configurations; only the URI changes.
                MediaItem.LocalConfiguration local = new MediaItem.LocalConfiguration(android.net.Uri.parse(url), null, null, new ArrayList(), null, now.localConfiguration.subtitleConfigurations, null, C.TIME_UNSET);
                return restartWith(0, new MediaItem(now.mediaId, new MediaItem.ClippingProperties(new MediaItem.ClippingConfiguration.Builder()), local, new MediaItem.LiveConfiguration(new MediaItem.LiveConfiguration.Builder()), now.mediaMetadata, MediaItem.RequestMetadata.EMPTY), positionMs, trackKey, play, current, tier);
            }
        }
        return false;
    }

    private boolean restartWith(int index, MediaItem item, long positionMs, String trackKey, boolean play, EpisodeSource from, EpisodeSource to) {
        ExoPlayerImpl player = playbackController.player;
        // The audio index is recomputed from trackKey, so the same named track is picked on the
        // new stream.
        pendingAudioIndex = resolveTrackSelection(audioUiOrders, audioLabels, audioVisibleFlags, trackKey, null);
        player.replaceMediaItem(index, item);
        player.seekTo(index, positionMs, false);
        player.setPlayWhenReady(play);
        // prepare comes last, so the new item starts loading with the position and play state
        // already set; the method always reports success.
        player.prepare();
        return true;
    }

    /** Reports a player error with its codec tiers (player_error / playback_exception). */
    public static void reportPlayerError(TvPlayerActivity activity, PlaybackException error, String key, EpisodeSource before, boolean triggered, EpisodeSource after) {
        String url = activity.statsUrl();
        if (url == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Tiers are sent as lower-case enum names, for example VP9 as "vp9", and absent values as
        // empty strings; the request runs on the IO dispatcher.
        params.put("error_code", String.valueOf(error.errorCode));
        params.put("error_name", error.getErrorCodeName());
        params.put("codec_key", key != null ? key : "");
        params.put("codec_tier", before != null ? before.name().toLowerCase(Locale.ROOT) : "");
        params.put("codec_fallback", String.valueOf(triggered));
        params.put("codec_tier_after", after != null ? after.name().toLowerCase(Locale.ROOT) : "");
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), new ReportPlayerErrorStats(activity, url, params, null), 2);
    }

    /** Keeps where and whether it played, for the network recovery. */
    public static void saveRecoveryPoint(TvPlayerActivity activity) {
        if (activity.playbackController == null) {
            return;
        }
        ExoPlayerImpl player = activity.playbackController.player;
        activity.savedItemIndex = player.getCurrentMediaItemIndex();
        activity.savedPositionMs = Math.max(0L, player.getCurrentPosition());
        activity.savedPlayWhenReady = player.getPlayWhenReady();
        // Marks that a network recovery has a point to return to.
        activity.networkRecoveryPending = true;
    }

    public android.media.audiofx.LoudnessEnhancer loudnessEnhancer;

    /** Audio boost: a LoudnessEnhancer on the player's audio session with the chosen gain, none at 0 dB. */
    public void applyAudioBoost() {
        // The old enhancer is always released first, so a new gain or session never leaves two
        // effects attached.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        if (loudnessGainDb > 0 && audioSessionId != 0) {
            try {
                loudnessEnhancer = new android.media.audiofx.LoudnessEnhancer(audioSessionId);
                // setTargetGain takes millibels, so 6 dB becomes 600.
                loudnessEnhancer.setTargetGain(loudnessGainDb * 100);
                loudnessEnhancer.setEnabled(true);
            } catch (RuntimeException e) {
                loudnessEnhancer = null;
            }
        }
    }

    /** Auto-next episode: with the switch off the player stops at the end of each episode. */
    public void applyAutoEpisodeSwitch() {
        if (playbackController != null) {
            // With auto-switch on, playback runs straight into the next playlist item.
            playbackController.player.setPauseAtEndOfMediaItems(!autoEpisodeSwitchEnabled);
        }
    }

    /** Shows or hides the screen clock; PlayerTickTask 3 keeps its time. */
    public void updateScreenClock() {
        screenClockText.setVisibility(screenClockEnabled ? View.VISIBLE : View.GONE);
        if (screenClockEnabled) {
            // The text is set only while the clock is shown; hiding it leaves the old text in
            // place.
            screenClockText.setText(clockFormat.format(new java.util.Date()));
            screenClockText.bringToFront();
        }
    }

    public float getCurrentFrameRate() {
        Format video = findSelectedTrack(C.TRACK_TYPE_VIDEO);
        // Gives 0 when no video track is selected or its frame rate is not positive.
        return video != null && video.frameRate > 0f ? video.frameRate : 0f;
    }

    /** Asks for the display mode of this resolution whose refresh rate is the lowest whole multiple of pendingFrameRate. */
    public void applyForcedFrameRate(String reason) {
        android.view.Display display = getDisplay();
        float fps = pendingFrameRate;
        if (display == null || fps <= 0f) {
            return;
        }
        android.view.Display.Mode current = display.getMode();
        android.view.Display.Mode best = null;
        for (android.view.Display.Mode mode : display.getSupportedModes()) {
            // For 23.976 fps, a 47.952 Hz mode gives a multiple of 2 and passes. 60 Hz gives 2.50,
            // rounded to 3, and 71.93 Hz is far off. 24 Hz misses by 0.024, beyond the 0.02
            // tolerance. A multiple above 0.99 rules out refresh rates below the frame rate.
            float multiple = mode.getRefreshRate() / fps;
            if (mode.getPhysicalWidth() == current.getPhysicalWidth() && mode.getPhysicalHeight() == current.getPhysicalHeight()
                    && multiple > 0.99f && Math.abs(mode.getRefreshRate() - Math.round(multiple) * fps) < 0.02f && (best == null || mode.getRefreshRate() < best.getRefreshRate())) {
                best = mode;
            }
        }
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window attributes are rewritten only when the mode id changes; then
        // PlaybackRecoveryTask kinds 1 and 2 run after 2 s and 6 s.
        if (best != null && attributes.preferredDisplayModeId != best.getModeId()) {
            attributes.preferredDisplayModeId = best.getModeId();
            getWindow().setAttributes(attributes);
            mainHandler.postDelayed(new PlaybackRecoveryTask(1, this, reason), 2000L);
            mainHandler.postDelayed(new PlaybackRecoveryTask(2, this, reason), 6000L);
        }
    }

    private static final float[] STANDARD_FPS = {23.976f, 24f, 25f, 29.97f, 30f, 47.952f, 48f, 50f, 59.94f, 60f};

    /** The standard rate nearest fps, when one is within 0.5 fps. */
    public static float snapToStandardFps(float fps) {
        // Starting bestDifference at 0.5 makes 0.5 fps the cutoff. 23.95 snaps to 23.976 (0.026
        // away) rather than 24 (0.05), while 26.0 is a full 1.0 from 25 and stays 26.0.
        float best = fps;
        float bestDifference = 0.5f;
        for (float standard : STANDARD_FPS) {
            if (Math.abs(standard - fps) < bestDifference) {
                best = standard;
                bestDifference = Math.abs(standard - fps);
            }
        }
        return best;
    }

    public static void scheduleFrameRateUpdate(TvPlayerActivity activity, String reason) {
        // PlaybackRecoveryTask kind 3 runs after 500 ms.
        activity.mainHandler.postDelayed(new PlaybackRecoveryTask(3, activity, reason), 500L);
    }

    /** A video surface of a new size asks for the forced frame rate again. */
    public static void onSurfaceEvent(TvPlayerActivity activity, String event) {
        View surface = activity.playerView.getVideoSurfaceView();
        float width = surface.getWidth();
        float height = surface.getHeight();
        // The size is compared with the last one seen, so repeated callbacks at the same size do
        // nothing.
        if (width == activity.lastSurfaceWidth && height == activity.lastSurfaceHeight) {
            return;
        }
        activity.lastSurfaceWidth = width;
        activity.lastSurfaceHeight = height;
        if (activity.forcedFrameRate && activity.pendingFrameRate > 0f) {
            scheduleFrameRateUpdate(activity, event);
        }
    }

    /** Saves the position and the franchise's audio and subtitle choices: on each tick while playing, and always when forced. */
    public void saveProgress(boolean force) {
        PlayerController controller = playbackController;
        // Skips when there is no franchise or controller, or for a series without a current
        // season; unforced saves also skip while paused.
        if (franchiseId <= 0 || controller == null || isSeries && currentSeason == null || !force && !controller.player.isPlaying()) {
            return;
        }
        // The global quality is written only when one was chosen here.
        saveQualityPreference();
        // Position, duration and labels are captured now, before the job runs.
        app.player.SavePlaybackStateJob job = new app.player.SavePlaybackStateJob(overlayController.qualityHeight, this, franchiseId, getAudioLabel(), getSubtitleLabel(), subtitlesAreDisabled(), isSeries,
                currentSeason, currentEpisode, controller.player.getCurrentPosition(), controller.player.getDuration(), overlayController.preferredSoundIndex);
        // Forced saves run the job synchronously on the calling thread, as in onStop and
        // finishPlayback; tick saves run on the IO dispatcher.
        if (force) {
            job.invoke();
        } else {
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), new app.player.ActionInvoker(job, null), 2);
        }
    }

    /** What the 30 s tick syncs: franchise, season and episode (0 and "" for a movie), position, duration, audio and subtitles. */
    public JSONObject buildProgressJson() throws org.json.JSONException {
        PlayerController controller = playbackController;
        if (franchiseId <= 0 || controller == null || isSeries && currentSeason == null) {
            return null;
        }
        // A movie is sent as season 0 and episode "". Duration is clamped at 0 because the player
        // reports a negative constant when it is unknown. A null label leaves its key out, since
        // JSONObject.put with null removes the name.
        return new JSONObject().put("id", franchiseId).put("season", isSeries ? currentSeason : 0).put("episode", isSeries ? currentEpisode : "")
                .put("positionMs", controller.player.getCurrentPosition()).put("durationMs", Math.max(0L, controller.player.getDuration()))
                .put("audioTitle", getAudioLabel()).put("audioTrack", overlayController.preferredSoundIndex)
                .put("subtitleLabel", getSubtitleLabel()).put("subtitlesDisabled", subtitlesAreDisabled());
    }

    /** POST {api}progress/{franchise id}; an answer other than 2xx throws, so the next tick sends it again. */
    public static void syncProgress(TvPlayerActivity activity, JSONObject payload, String key) throws Exception {
        // The payload's own id picks the URL, and passing a body makes request send a POST.
        request(activity.apiBaseUrl + "progress/" + payload.getInt("id"), payload.toString());
    }

    /** GET {api}progress/{franchise id}: the progress last synced from any device, or null when there is none. */
    public static RemoteProgress fetchRemoteProgress(TvPlayerActivity activity, int id) {
        try {
            JSONObject json = new JSONObject(request(activity.apiBaseUrl + "progress/" + id, null));
            // The server's position and duration are read as seconds and converted to ms, so 90.5
            // becomes 90 500. audioTrack is null unless the key is present.
            return new RemoteProgress(json.getInt("id"), json.optInt("season"), json.optString("episode"), Math.round(json.optDouble("position", 0) * 1000),
                    Math.round(json.optDouble("duration", 0) * 1000), text(json, "audioTitle"), json.has("audioTrack") ? Integer.valueOf(json.getInt("audioTrack")) : null,
                    text(json, "subtitleLabel"), json.optBoolean("subtitlesDisabled"));
        } catch (Exception e) {
            // Any failure, a non-2xx answer or a missing id included, reads as having no progress.
            return null;
        }
    }

    /** A GET (no body) or a JSON POST; the answer's body, or an exception unless it is 2xx. */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s limits apply to both connecting and reading.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (java.io.OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200–299 throws, with the URL and the code in the message.
            if (code < 200 || code > 299) {
                throw new java.io.IOException(url + " answered " + code);
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(com.google.common.io.ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect in finally runs on success and on failure alike.
            connection.disconnect();
        }
    }

    public void onResumeCheckCompleted() {
        // Clearing the job lets updatePlaybackUi start the next lookup.
        resumeCheckJob = null;
    }

    public static String progressKey(RemoteProgress remote) {
        // Gives franchise:season:episode:position, for example "7:1:3:120000"; a later position
        // makes a new key, which can prompt again.
        return remote.franchiseId + ":" + remote.season + ":" + remote.episode + ":" + remote.positionMs;
    }

    /** Asks when the server's progress is this franchise's, not answered yet, and elsewhere: another episode of the playlist, or over a minute away. */
    public static boolean shouldResumeProgress(TvPlayerActivity activity, RemoteProgress remote) {
        if (remote.franchiseId != activity.franchiseId || activity.handledProgressKeys.contains(progressKey(remote)) || activity.playbackController == null) {
            return false;
        }
        if (activity.isSeries) {
            boolean listed = false;
            for (EpisodeRef ref : activity.playlistItems) {
                // For a series, the server's episode must be in this playlist at all, matched by
                // season and normalized key.
                listed |= ref.season == remote.season && matchesEpisode(ref, remote.episode);
            }
            if (!listed) {
                return false;
            }
            // A different episode from the current one always prompts; currentSeason is unboxed
            // only after its null check.
            if (activity.currentSeason == null || activity.currentSeason != remote.season || !remote.episode.equals(activity.currentEpisode)) {
                return true;
            }
        }
        // On the same item, only a gap over 60 000 ms prompts: a server position of 600 000 ms
        // against 500 000 ms here prompts, while 550 000 ms does not.
        return Math.abs(remote.positionMs - activity.playbackController.player.getCurrentPosition()) > 60000L;
    }

    /** The resume prompt: resume there (focused), or continue here; back also continues here. */
    public static void showResumeDialog(TvPlayerActivity activity, RemoteProgress remote) {
        Ref.BooleanRef handled = new Ref.BooleanRef();
        AlertDialog dialog = new AlertDialog(activity);
        // The server position, formatted in whole seconds, is shown in the message.
        String where = formatDuration(remote.positionMs);
        dialog.setTitle(R.string.player_resume_title);
        dialog.setMessage(activity.getString(R.string.player_resume_message,
                activity.isSeries ? activity.getString(R.string.player_resume_episode, remote.season, remote.episode, where) : where));
        dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.player_resume_there), new app.player.ProgressDialogClickListener(handled, activity, remote, 1));
        dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.player_resume_here), new app.player.ProgressDialogClickListener(handled, activity, remote, 0));
        // Cancelling acts as "continue here" only while the shared flag is still false.
        dialog.setOnCancelListener(d -> {
            if (!handled.element) {
                new app.player.ProgressDialogClickListener(handled, activity, remote, 0).onClick(d, android.content.DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.setOnShowListener(new app.player.DialogFocusListener(dialog));
        dialog.setOnDismissListener(new app.player.DialogDismissListener(activity, dialog));
        // Kept so that onDestroy can dismiss it.
        activity.currentDialog = dialog;
        dialog.show();
    }
}
