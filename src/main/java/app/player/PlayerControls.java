/*
 * Builds and drives an on-screen player overlay made of four stacked layers, of which uiState
 * records the one on screen: a bottom bar with title, episode counter, progress line, labels and a
 * nine-button row, a settings list, a value picker, and a season and episode picker. Callers feed
 * it media, audio-track and quality data through the set methods, and the focus indices
 * (controlIndex, optionsIndex, valueListIndex, episodeIndex) choose the row that activateControl,
 * activateOption, applyValueSelection or selectEpisode acts on. Those methods drive
 * PlayerController and its ExoPlayer or call the supplied callbacks, and most of them end back on
 * the bar through showControlBar. Views are created once by buildViews. Progress, auto-hide and
 * seek-reset work is posted on main-thread handlers and removed again when the overlay hides.
 * handleTouch turns taps outside the overlay into showing the bar or into two-tap 10-second seeks.
 */
package app.player;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import collections.ArrayAsCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.playback.NativeAudioTrackUi;
import app.playback.NativeSubtitleTrackUi;
import app.playback.NativeVideoTrackUi;
import app.playback.PlayerController;
import common.ProgressRunnable;
import io.lifte.app.R;
import coordinator.ViewComparator;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import strings.StringOutlines;
import tasks.RunnableDispatcher;
import text.RegexGroups;
import text.RegexMatch;
import text.ScreenFloatValueRegEx;
import text.StringUtils;
import touch.TouchHandler;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import android.view.Gravity;
import android.util.TypedValue;
import media.TrackSelectionParameters;

/**
 * Holds the overlay's views, focus indices, media and track state, and the callbacks it calls
 * into; all of it is touched from the main thread through the posted runnables and the event
 * handlers.
 */
public final class PlayerControls {

    public final AppCompatActivity activity;
    public final FrameLayout rootLayout;
    public final PlayerController controller;

    /**
     * Stores the views and callbacks and sets the starting state: overlay HIDDEN, no views built,
     * empty season and audio-track data, and the quality and speed labels "720p" and "1.0x" until
     * setQualityLabel or a speed choice replaces them. Each menu-action and handler argument is
     * kept in a function field and invoked only later, when its row or button is used.
     */
    public PlayerControls(
            AppCompatActivity activity,
            FrameLayout rootLayout,
            PlayerController controller,
            PlayerMenuAction closeAction,
            EpisodeSelectHandler episodeSelector,
            PlayerMenuAction nextAction,
            PlayerMenuAction prevAction,
            PlayerMenuAction scaleLabel,
            PlayerEventHandler scaleMapper,
            PlayerMenuAction debugStatsLabel,
            PlayerMenuAction debugStatsToggle,
            PlayerMenuAction audioBoostLabel,
            PlayerMenuAction audioBoostToggle,
            PlayerMenuAction autoEpisodeLabel,
            PlayerMenuAction autoEpisodeToggle,
            PlayerMenuAction screenClockLabel,
            PlayerMenuAction screenClockToggle,
            PlayerMenuAction seekBackStep,
            PlayerMenuAction seekForwardStep) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.controller = controller;
        this.closeAction = closeAction;
        this.episodeSelector = episodeSelector;
        this.nextAction = nextAction;
        this.prevAction = prevAction;
        this.scaleLabel = scaleLabel;
        this.scaleMapper = scaleMapper;
        this.debugStatsLabel = debugStatsLabel;
        this.debugStatsToggle = debugStatsToggle;
        this.audioBoostLabel = audioBoostLabel;
        this.audioBoostToggle = audioBoostToggle;
        this.autoEpisodeLabel = autoEpisodeLabel;
        this.autoEpisodeToggle = autoEpisodeToggle;
        this.screenClockLabel = screenClockLabel;
        this.screenClockToggle = screenClockToggle;
        this.seekBackStep = seekBackStep;
        this.seekForwardStep = seekForwardStep;
        // Both handlers run on the main looper, so the progress, hide and seek-reset runnables run
        // on the thread that owns the views they update.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.hideHandler = new Handler(Looper.getMainLooper());
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper);
        this.uiState = OverlayMode.HIDDEN;
        // Touch limits in milliseconds and raw screen pixels: 420 ms allowed between the two taps
        // of a seek, 170 px of slop on each axis, 700 ms added to autoHideDeadline per tap, 120 ms
        // repeat-tap window, and 1 s before the seek-reset runnable runs.
        this.seekTapWindow = 420L;
        this.touchSlop = 170f;
        this.autoHideDelay = 700L;
        this.doubleTapWindow = 120L;
        this.idleTimeout = 20000L;
        this.seekResetDelay = 1_000L;
        this.controlButtons = new ArrayList();
        // Starts at 4, the play/pause slot in the nine-button row that buildViews creates, so the
        // first focus lands on play/pause.
        this.controlIndex = 4;
        this.optionItems = new ArrayList();
        this.valueItems = new ArrayList();
        this.valueOptions = new ArrayList();
        this.valueListKey = "";
        this.episodeViews = new ArrayList();
        this.title = "";
        Map emptyMap = MapsKt.emptyMap();
        this.episodeIndexMap = emptyMap;
        this.episodeTitles = emptyMap;
        this.seasons = emptyMap;
        this.soundName = "";
        // Label shown in the bar and the settings row until a quality is set; setQualityLabel and
        // a quality choice replace it.
        this.qualityLabel = "720p";
        this.speedLabel = "1.0x";
        List emptyNames = EmptyList.INSTANCE;
        this.trackNames = emptyNames;
        this.trackOrder = emptyNames;
        this.trackVisible = emptyNames;
    }
    /**
     * Which layer is visible; every show method and hideAll set it, and handleTouch only reveals
     * the bar when it is not already BAR.
     */
    public OverlayMode uiState;
    public final long seekTapWindow;
    public final float touchSlop;
    public final long autoHideDelay;
    public final long doubleTapWindow;
    public final long idleTimeout;
    public final long seekResetDelay;
    public FrameLayout controlBar;
    public FrameLayout optionsLayout;
    public FrameLayout valueListLayout;
    public FrameLayout episodesLayout;
    /**
     * Button views in row order. Their String tags are the keys read by isControlEnabled,
     * activateControl and updateControlButtons, and controlIndex indexes this list.
     */
    public final ArrayList controlButtons;
    /**
     * Worked out by setMediaInfo from the current episode's place in seasons; isControlEnabled
     * uses them to enable the prev and next buttons.
     */
    public boolean prevAvailable;
    public boolean nextAvailable;
    public int controlIndex;
    /**
     * Option rows built once by buildViews; each tag is an option key read by updateOptionLabels
     * and activateOption, and optionsIndex points into this list.
     */
    public final ArrayList optionItems;
    public int optionsIndex;
    /**
     * Row views of the value picker, in the same order as the (label, value) pairs in
     * valueOptions; valueListIndex indexes both, and valueListKey picks the branch of
     * applyValueSelection that applies the chosen pair.
     */
    public final ArrayList valueItems;
    public ArrayList valueOptions;
    public String valueListKey;
    public int valueListIndex;
    /**
     * Rows of the season or episode picker. While showingEpisodes is false episodeIndex indexes
     * the sorted season keys; while it is true it indexes the selected season's episode list.
     */
    public final ArrayList episodeViews;
    public int episodeIndex;
    public boolean showingEpisodes;
    public String title;
    public Integer currentSeason;
    public String currentEpisodeName;
    /**
     * Keyed by "season:episode" strings such as "2:c"; updateLabels reads the values as 0-based
     * positions across the whole series and its size as the episode total.
     */
    public Map episodeIndexMap;
    /**
     * Same "season:episode" keys mapped to display titles; setMediaInfo drops blank titles so
     * selectEpisode falls back to the raw episode name.
     */
    public Map episodeTitles;
    /**
     * Season number to its ordered, distinct, non-blank episode names; setMediaInfo keeps only
     * seasons that still have episodes, so an empty map disables the episodes button.
     */
    public Map seasons;
    public Integer selectedSeason;
    /**
     * The chosen audio track remembered both by title and by manifest index, so setAudioTracks can
     * find it again after the track lists change and applyValueSelection can record a new choice.
     */
    public String soundName;
    public Integer preferredSoundIndex;
    public String subtitleLabel;
    public boolean subtitlesOff;
    public boolean subtitlesAvailable;
    public String qualityLabel;
    public Integer qualityHeight;
    public String speedLabel;
    /**
     * Three parallel lists read by position: the name, the sort value and the visibility flag of
     * each audio track; buildSoundItems only reads as far as the shortest of them.
     */
    public List trackNames;
    public List trackOrder;
    public List trackVisible;
    public TextView titleView;
    public TextView episodeCounterView;
    public TextView positionView;
    public TextView durationView;
    public FrameLayout progressTrack;
    public View progressBuffer;
    public View progressPlayed;
    public TextView qualityView;
    public TextView soundView;
    public ScrollView optionsScroll;
    public TextView valueListTitle;
    public ScrollView valueScroll;
    public LinearLayout valueListContainer;
    public TextView episodesTitle;
    public ScrollView episodesScroll;
    public LinearLayout episodesContainer;
    /**
     * Non-null while a progress runnable is posted; showControlBar checks it so only one is
     * queued, and cancelProgressUpdates removes it and clears the field.
     */
    public ProgressRunnable progressTask;
    public ControlsRunnable hideTask;
    /**
     * Uptime in milliseconds; each tap outside the overlay that handleTouch counts sets it to now
     * plus autoHideDelay, and resetSeekState sets it back to 0.
     */
    public long autoHideDeadline;
    /**
     * Target of a pending seekBy; while it is non-null updateProgress shows it instead of the
     * player's current position, and cancelSeekReset(true) clears it.
     */
    public Long seekPosition;
    public ControlsRunnable seekResetTask;
    /**
     * The last counted tap, used to drop a repeat tap that comes within doubleTapWindow and
     * touchSlop of it.
     */
    public long lastTapTime;
    public float lastTapX;
    public float lastTapY;
    /**
     * Armed seek side (-1 back, 1 forward, 0 none) with the time and raw position of the tap that
     * armed it; the next tap on the same side may fire the seek.
     */
    public int seekDirection;
    public long seekTapTime;
    public float seekStartX;
    public float seekStartY;
    public final Function0 closeAction;
    /**
     * Called by selectEpisode with the season number and the raw episode name.
     */
    public final Function2 episodeSelector;
    public final Function0 nextAction;
    public final Function0 prevAction;
    public final Function0 scaleLabel;
    /**
     * Receives the value string of the chosen scale row from applyValueSelection.
     */
    public final Function1 scaleMapper;
    public final Function0 debugStatsLabel;
    public final Function0 debugStatsToggle;
    public final Function0 audioBoostLabel;
    public final Function0 audioBoostToggle;
    public final Function0 autoEpisodeLabel;
    public final Function0 autoEpisodeToggle;
    public final Function0 screenClockLabel;
    public final Function0 screenClockToggle;
    public final Function0 seekBackStep;
    public final Function0 seekForwardStep;
    public final Handler mainHandler;
    public final Handler hideHandler;

    /**
     * Replaces the audio track lists and picks the current item. When currentAudioIndex is given,
     * only the item with that manifestTrackIndex or, failing that, the first item can win.
     * Otherwise the remembered title is tried, then the remembered index, then the first item.
     * resetSelection clears the remembered choice first. The winner is written back to soundName
     * and preferredSoundIndex and both label sets are refreshed.
     */
    public final void setAudioTracks(List names, List order, List visible, Integer currentAudioIndex, boolean resetSelection) {
        this.trackNames = names;
        this.trackOrder = order;
        this.trackVisible = visible;
        if (resetSelection) {
            this.soundName = "";
            this.preferredSoundIndex = null;
        }

        List audioItems = this.buildSoundItems();
        OrderedAudioMenuItem selected;
        // A player-reported index wins outright; when no visible item carries it, the first sorted
        // item is used rather than the remembered title.
        if (currentAudioIndex != null) {
            selected = null;
            for (Object match : audioItems) {
                OrderedAudioMenuItem item = (OrderedAudioMenuItem) match;
                if (item.manifestTrackIndex == currentAudioIndex.intValue()) {
                    selected = item;
                    break;
                }
            }

            if (selected == null) {
                selected = (OrderedAudioMenuItem) CollectionsKt.firstOrNull(audioItems);
            }
        } else if (audioItems.isEmpty()) {
            selected = null;
        } else if (!StringsKt.isBlank(this.soundName)) {
            selected = null;
            for (Object match : audioItems) {
                OrderedAudioMenuItem item = (OrderedAudioMenuItem) match;
                if (Intrinsics.areEqual(item.title, this.soundName)) {
                    selected = item;
                    break;
                }
            }

            if (selected == null) {
                Integer preferredIndex = this.preferredSoundIndex;
                if (preferredIndex != null) {
                    int idx = preferredIndex.intValue();
                    for (Object match : audioItems) {
                        OrderedAudioMenuItem item = (OrderedAudioMenuItem) match;
                        if (item.manifestTrackIndex == idx) {
                            selected = item;
                            break;
                        }
                    }
                } else {
                    selected = null;
                }

                if (selected == null) {
                    selected = (OrderedAudioMenuItem) CollectionsKt.firstOrNull(audioItems);
                }
            }
        } else {
            // Nothing remembered and no player index, so the first item in sorted order becomes
            // current.
            selected = (OrderedAudioMenuItem) CollectionsKt.firstOrNull(audioItems);
        }

        String selectedTitle = selected != null ? selected.title : null;
        this.soundName = selectedTitle != null ? selectedTitle : "";
        // Both fields are set from the same item, so they always describe one track, or are both
        // cleared.
        this.preferredSoundIndex = selected != null ? Integer.valueOf(selected.manifestTrackIndex) : null;
        this.updateOptionLabels();
        this.updateLabels();
    }

    /**
     * Stores the title and current episode, cleans the season and title maps, works out whether
     * prev and next are possible, and ends by showing the bar with the new values.
     */
    public final void setMediaInfo(String title, Integer seasonNumber, String episodeLabel, Map seasonMap, Map episodeIndex, Map episodeTitle) {
        this.title = title;
        this.currentSeason = seasonNumber;
        this.currentEpisodeName = episodeLabel;
        // Per season, blank names are dropped and duplicates removed keeping their first position,
        // so the picker rows follow the caller's order; e.g. [a, "", b, a] becomes [a, b].
        LinkedHashMap filtered = new LinkedHashMap(MapsKt.mapCapacity(seasonMap.size()));
        for (Object entryObject : seasonMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            ArrayList nonBlank = new ArrayList();
            for (Object name : (Iterable) entry.getValue()) {
                if (!StringsKt.isBlank((String) name)) {
                    nonBlank.add(name);
                }
            }
            filtered.put(entry.getKey(), CollectionsKt.distinct(nonBlank));
        }

        // Seasons left with no names are removed, so they get no picker row and do not count
        // towards the episode total in updateLabels.
        LinkedHashMap nonEmpty = new LinkedHashMap();
        for (Object entryObject : filtered.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            if (!((List) entry.getValue()).isEmpty()) {
                nonEmpty.put(entry.getKey(), entry.getValue());
            }
        }

        this.seasons = nonEmpty;
        this.episodeIndexMap = episodeIndex;
        LinkedHashMap titles = new LinkedHashMap();
        for (Object entryObject : episodeTitle.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            if (!StringsKt.isBlank((String) entry.getValue())) {
                titles.put(entry.getKey(), entry.getValue());
            }
        }

        this.episodeTitles = titles;
        // Seasons are ordered ascending by number here and in every picker and counter that walks
        // them.
        List seasonKeys = CollectionsKt.sorted(this.seasons.keySet());
        Integer season = this.currentSeason;
        String episode = this.currentEpisodeName;
        if (season != null && episode != null && !seasonKeys.isEmpty()) {
            List episodes = (List) this.seasons.get(season);
            if (episodes == null) {
                episodes = EmptyList.INSTANCE;
            }

            // Example with seasons {1:[a,b], 2:[c]}: for (1,"b") episodePos is 1 and seasonPos 0,
            // so prev is true and, b being last with a later season after it, next is true; for
            // (2,"c") prev is true through seasonPos 1 and next is false. An episode not in its
            // season gives indexOf -1 and both false.
            int episodePos = episodes.indexOf(episode);
            int seasonPos = seasonKeys.indexOf(season);
            this.prevAvailable = episodePos > 0 || episodePos == 0 && seasonPos > 0;
            this.nextAvailable = episodePos >= 0 && episodePos < CollectionsKt.getLastIndex(episodes)
                    || episodePos == CollectionsKt.getLastIndex(episodes) && seasonPos >= 0 && seasonPos < CollectionsKt.getLastIndex(seasonKeys);
        } else {
            this.prevAvailable = false;
            this.nextAvailable = false;
        }

        // Shows the bar last so the new flags, counter and title are drawn at once; this also
        // restarts the bar's hide timer.
        this.showControlBar();
    }

    /**
     * Keeps only the "NNNp" part of the label through extractQualityLabel (a blank label gives the
     * fixed auto text) and refreshes the settings row and the bar.
     */
    public final void setQualityLabel(String label) {
        this.qualityLabel = extractQualityLabel(label);
        this.updateOptionLabels();
        this.updateLabels();
    }

    /**
     * Shows the bar and hides the other layers, then refreshes progress, labels and buttons.
     * buildViews must run first: on its first call it ends in hideAll, which removes the progress
     * and hide runnables, so posting them after it keeps them alive.
     */
    public final void showControlBar() {
        this.buildViews();
        View bar = this.controlBar;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }

        View options = this.optionsLayout;
        if (options != null) {
            options.setVisibility(View.GONE);
        }

        View valueList = this.valueListLayout;
        if (valueList != null) {
            valueList.setVisibility(View.GONE);
        }

        View episodes = this.episodesLayout;
        if (episodes != null) {
            episodes.setVisibility(View.GONE);
        }

        this.uiState = OverlayMode.BAR;
        // Recomputed on every show, so the subtitles button follows the tracks the controller
        // reports at that moment.
        this.subtitlesAvailable = !this.controller.getSubtitleTracks().isEmpty();
        this.updateProgress();
        this.updateLabels();
        this.updateControlButtons();
        // Only one progress runnable is queued at a time; once cancelProgressUpdates clears the
        // field, the next show posts a fresh one.
        if (this.progressTask == null) {
            ProgressRunnable task = this.progressTask = new ProgressRunnable(12, this);
            this.mainHandler.post(task);
        }

        // Any pending hide runnable is removed and a new one posted 4500 ms out, so the countdown
        // always restarts from the latest show.
        ControlsRunnable pending = this.hideTask;
        if (pending != null) {
            this.hideHandler.removeCallbacks(pending);
        }

        this.hideHandler.postDelayed(this.hideTask = new ControlsRunnable(this, 0), 4500L);
    }

    /**
     * Switches to the settings list with freshly built labels. optionsIndex is kept between visits
     * but clamped to the row range: with 8 rows a stored 9 becomes 7, and with no rows it becomes
     * 0.
     */
    public final void showOptions() {
        this.buildViews();
        this.updateOptionLabels();
        View bar = this.controlBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }

        View options = this.optionsLayout;
        if (options != null) {
            options.setVisibility(View.VISIBLE);
        }

        View valueList = this.valueListLayout;
        if (valueList != null) {
            valueList.setVisibility(View.GONE);
        }

        View episodes = this.episodesLayout;
        if (episodes != null) {
            episodes.setVisibility(View.GONE);
        }

        this.uiState = OverlayMode.OPTIONS;
        int lastIndex = this.optionItems.size() - 1;
        this.optionsIndex = RangesKt.coerceIn(this.optionsIndex, 0, lastIndex < 0 ? 0 : lastIndex);
        this.refreshOptionSelection();
        // The pending hide runnable is removed and not reposted, so the settings list stays up
        // until another show method or hideAll changes the layer.
        ControlsRunnable pending = this.hideTask;
        if (pending != null) {
            this.hideHandler.removeCallbacks(pending);
        }

        this.hideTask = null;
    }

    /**
     * Opens the picker for keyName with one row per (label, value) pair in items: labels are
     * shown, values stay in valueOptions for applyValueSelection. Rows are rebuilt on each call
     * and the highlight starts on the first row; with an empty list there are no rows and
     * applyValueSelection does nothing.
     */
    public final void showValueList(String keyName, String titleText, List items) {
        this.buildViews();
        this.valueListKey = keyName;
        // A new list is made so later changes to the caller's list cannot shift the pair that
        // valueListIndex points at.
        this.valueOptions = new ArrayList(items);
        TextView header = this.valueListTitle;
        if (header != null) {
            header.setText(titleText);
        }

        LinearLayout container = this.valueListContainer;
        if (container != null) {
            container.removeAllViews();
        }

        ArrayList valueViews = this.valueItems;
        valueViews.clear();
        int index = 0;
        for (Object item : items) {
            String label = (String) ((Pair) item).getFirst();
            TextView view = new TextView(this.activity);
            view.setText(label);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(this.dp(22), 0, this.dp(22), 0);
            view.setBackground(this.createItemBackground(false));
            view.setFocusable(true);
            view.setClickable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(76));
            params.bottomMargin = this.dp(16);
            view.setLayoutParams(params);
            // Listeners get the row index and kind code 0; season rows use 1, episode rows 2 and
            // option rows 3.
            view.setOnHoverListener(new HoverListener(this, index, 0));
            view.setOnClickListener(new ClickListener(index, 0, this));
            valueViews.add(view);
            LinearLayout target = this.valueListContainer;
            if (target != null) {
                target.addView(view);
            }
            index++;
        }

        // Reset on every open, so the picker never starts on the currently active value.
        this.valueListIndex = 0;
        View bar = this.controlBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }

        View options = this.optionsLayout;
        if (options != null) {
            options.setVisibility(View.GONE);
        }

        View valueList = this.valueListLayout;
        if (valueList != null) {
            valueList.setVisibility(View.VISIBLE);
        }

        View episodes = this.episodesLayout;
        if (episodes != null) {
            episodes.setVisibility(View.GONE);
        }

        this.uiState = OverlayMode.VALUE_LIST;
        this.refreshValueSelection();
    }

    /** Shows the season list; a season is opened by {@link #selectEpisode()}. */
    public final void showEpisodes() {
        // Puts selectEpisode back in its season stage, where episodeIndex indexes the sorted
        // season keys rather than episodes.
        this.showingEpisodes = false;
        ArrayList views = this.episodeViews;
        views.clear();
        // Views are not built here; activateControl runs buildViews first. Called earlier, the
        // null checks skip every view while uiState still becomes EPISODES.
        this.episodeIndex = 0;
        LinearLayout container = this.episodesContainer;
        if (container != null) {
            container.removeAllViews();
        }

        TextView header = this.episodesTitle;
        if (header != null) {
            header.setText("Выбор сезона");
        }

        int index = 0;
        // Rows follow ascending season numbers, the same order selectEpisode uses to turn
        // episodeIndex back into a season.
        for (Object item : CollectionsKt.sorted(this.seasons.keySet())) {
            int season = ((Number) item).intValue();
            View view = this.createMenuItem("Сезон " + season);
            view.setFocusable(true);
            view.setClickable(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(68));
            params.bottomMargin = this.dp(10);
            view.setLayoutParams(params);
            view.setOnHoverListener(new HoverListener(this, index, 1));
            view.setOnClickListener(new ClickListener(index, 1, this));
            views.add(view);
            LinearLayout target = this.episodesContainer;
            if (target != null) {
                target.addView(view);
            }

            // Preselects the row of selectedSeason; when it matches no row the highlight stays on
            // the first row.
            Integer selected = this.selectedSeason;
            if (selected != null && season == selected.intValue()) {
                this.episodeIndex = index;
            }
            index++;
        }

        View bar = this.controlBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }

        View options = this.optionsLayout;
        if (options != null) {
            options.setVisibility(View.GONE);
        }

        View valueList = this.valueListLayout;
        if (valueList != null) {
            valueList.setVisibility(View.GONE);
        }

        View episodes = this.episodesLayout;
        if (episodes != null) {
            episodes.setVisibility(View.VISIBLE);
        }

        this.uiState = OverlayMode.EPISODES;
        this.refreshEpisodeSelection();
    }

    /**
     * Restyles every option row so only the one at optionsIndex has the light background and black
     * text, then posts a ScrollIntoViewTask for that row to the scroll view; an index outside the
     * list highlights nothing and scrolls nowhere.
     */
    public final void refreshOptionSelection() {
        ArrayList items = this.optionItems;
        int index = 0;
        for (Object item : items) {
            TextView view = (TextView) item;
            boolean selected = index == this.optionsIndex;
            view.setBackground(this.createItemBackground(selected));
            view.setTextColor(selected ? Color.BLACK : Color.WHITE);
            index++;
        }

        ScrollView scroll = this.optionsScroll;
        if (scroll != null) {
            TextView current = (TextView) CollectionsKt.getOrNull(items, this.optionsIndex);
            if (current != null) {
                scroll.post(new ScrollIntoViewTask(current, scroll, this, 0));
            }
        }
    }

    /**
     * Same highlighting for the value picker rows at valueListIndex, posting its
     * ScrollIntoViewTask with code 1 instead of 0.
     */
    public final void refreshValueSelection() {
        ArrayList items = this.valueItems;
        int index = 0;
        for (Object item : items) {
            TextView view = (TextView) item;
            boolean selected = index == this.valueListIndex;
            view.setBackground(this.createItemBackground(selected));
            view.setTextColor(selected ? Color.BLACK : Color.WHITE);
            index++;
        }

        ScrollView scroll = this.valueScroll;
        if (scroll != null) {
            TextView current = (TextView) CollectionsKt.getOrNull(items, this.valueListIndex);
            if (current != null) {
                scroll.post(new ScrollIntoViewTask(current, scroll, this, 1));
            }
        }
    }

    /**
     * Same highlighting for the season or episode rows at episodeIndex, posting a
     * RunnableDispatcher for the highlighted row to the episode scroll view.
     */
    public final void refreshEpisodeSelection() {
        ArrayList items = this.episodeViews;
        int index = 0;
        for (Object item : items) {
            TextView view = (TextView) item;
            boolean selected = index == this.episodeIndex;
            view.setBackground(this.createItemBackground(selected));
            view.setTextColor(selected ? Color.BLACK : Color.WHITE);
            index++;
        }

        View scroll = this.episodesScroll;
        if (scroll != null) {
            TextView current = (TextView) CollectionsKt.getOrNull(items, this.episodeIndex);
            if (current != null) {
                scroll.post(new RunnableDispatcher(current, 16, scroll));
            }
        }
    }

    /**
     * Removes the queued progress runnable and clears the field, so the next showControlBar posts
     * a new one.
     */
    public final void cancelProgressUpdates() {
        ProgressRunnable task = this.progressTask;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }

        this.progressTask = null;
    }

    /**
     * Fills the time labels and the progress bars from the player, preferring a pending
     * seekPosition so the bar shows the seek target before the player reaches it. Negative
     * positions clamp to 0, and a duration that is not positive counts as 0.
     */
    public final void updateProgress() {
        ExoPlayerImpl mediaPlayer = this.controller.player;
        Long pending = this.seekPosition;
        long position = RangesKt.coerceAtLeast(pending != null ? pending.longValue() : mediaPlayer.getCurrentPosition(), 0L);
        long buffered = RangesKt.coerceAtLeast(mediaPlayer.getBufferedPosition(), 0L);
        long duration;
        if (mediaPlayer.getDuration() > 0L) {
            duration = mediaPlayer.getDuration();
        } else {
            duration = 0L;
        }
        // Times are shown in whole seconds: position 3725000 ms gives 3725 s and the label
        // 01:02:05.
        int positionSeconds = (int) (position / 1_000L);
        int durationSeconds = (int) (duration / 1_000L);
        TextView positionLabel = this.positionView;
        if (positionLabel != null) {
            positionLabel.setText(formatTime(positionSeconds));
        }

        TextView durationLabel = this.durationView;
        if (durationLabel != null) {
            durationLabel.setText(formatTime(durationSeconds));
        }

        // Fractions are clamped to 0..1; e.g. 1800 s played of a 3600 s duration gives 0.5.
        // Without a known duration both bars stay at 0.
        float playedFraction = duration > 0L ? RangesKt.coerceIn((float) position / duration, 0.0F, 1.0F) : 0.0F;
        float bufferedFraction = duration > 0L ? RangesKt.coerceIn((float) buffered / duration, 0.0F, 1.0F) : 0.0F;
        FrameLayout track = this.progressTrack;
        View bufferView = this.progressBuffer;
        View playedView = this.progressPlayed;
        if (track != null && bufferView != null && playedView != null) {
            // Widths are set by a task posted to the track, which receives both fractions and both
            // bar views; it is only posted once all three views exist.
            track.post(new SplitWidthTask(track, bufferedFraction, playedFraction, bufferView, playedView));
        }
    }

    /**
     * Hides all four layers, sets HIDDEN, and removes both the hide runnable and the progress
     * runnable, so nothing keeps updating a hidden overlay.
     */
    public final void hideAll() {
        View bar = this.controlBar;
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }

        View options = this.optionsLayout;
        if (options != null) {
            options.setVisibility(View.GONE);
        }

        View valueList = this.valueListLayout;
        if (valueList != null) {
            valueList.setVisibility(View.GONE);
        }

        View episodes = this.episodesLayout;
        if (episodes != null) {
            episodes.setVisibility(View.GONE);
        }

        this.uiState = OverlayMode.HIDDEN;
        ControlsRunnable pending = this.hideTask;
        if (pending != null) {
            this.hideHandler.removeCallbacks(pending);
        }

        this.hideTask = null;
        this.cancelProgressUpdates();
    }

    /**
     * Creates all four layers once; later calls return at once because controlBar is already set.
     * The layers are added to rootLayout and then hidden, so the calling show method decides which
     * one appears.
     */
    public final void buildViews() {
        if (this.controlBar != null) {
            return;
        }

        FrameLayout bar = new FrameLayout(this.activity);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Side margins are 4% of screen width clamped to 32..72 dp: at 1920 px wide and density 2,
        // 76.8 truncates to 76 px, which lies between 64 and 144 and is kept.
        barParams.setMarginStart(RangesKt.coerceIn((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.04F), this.dp(32), this.dp(72)));
        barParams.setMarginEnd(RangesKt.coerceIn((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.04F), this.dp(32), this.dp(72)));
        // Bottom margin is 3.5% of screen height clamped to 24..48 dp: 1080 px high gives 37,
        // raised to 48 px at density 2.
        barParams.bottomMargin = RangesKt.coerceIn(this.fractionOfScreenHeight(0.035F), this.dp(24), this.dp(48));
        bar.setLayoutParams(barParams);
        bar.setBackgroundColor(Color.TRANSPARENT);
        bar.setClickable(false);
        bar.setFocusable(false);
        this.controlBar = bar;
        LinearLayout panel = new LinearLayout(this.activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        panel.setFocusable(true);
        // Padding scales with the screen too: 3.5% of width within 28..52 dp on the sides and 1.8%
        // of height within 14..24 dp at top and bottom.
        panel.setPadding(RangesKt.coerceIn((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.035F), this.dp(28), this.dp(52)),
                RangesKt.coerceIn(this.fractionOfScreenHeight(0.018F), this.dp(14), this.dp(24)),
                RangesKt.coerceIn((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.035F), this.dp(28), this.dp(52)),
                RangesKt.coerceIn(this.fractionOfScreenHeight(0.018F), this.dp(14), this.dp(24)));
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setShape(GradientDrawable.RECTANGLE);
        panelBackground.setCornerRadius(this.dp(18));
        panelBackground.setColor(Color.parseColor("#D91A1A1A"));
        panel.setBackground(panelBackground);
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.controlBar.addView(panel);
        LinearLayout header = new LinearLayout(this.activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The title starts as the fixed fallback text and the counter empty until updateLabels
        // fills them from setMediaInfo data.
        TextView titleLabel = this.createLabel("Видео", 18.0F, true);
        titleLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.titleView = titleLabel;
        TextView counterLabel = this.createLabel("", 16.0F, false);
        counterLabel.setGravity(Gravity.END);
        this.episodeCounterView = counterLabel;
        header.addView(this.titleView);
        header.addView(this.episodeCounterView);
        panel.addView(header);
        FrameLayout seekArea = new FrameLayout(this.activity);
        seekArea.setClickable(true);
        seekArea.setFocusable(false);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RangesKt.coerceIn(this.fractionOfScreenHeight(0.03F), this.dp(24), this.dp(32)));
        seekParams.topMargin = this.dp(12);
        seekArea.setLayoutParams(seekParams);
        // Only this strip under the progress line takes touches for the seek bar; its handler gets
        // this object.
        seekArea.setOnTouchListener(new TouchHandler(1, this));
        FrameLayout track = new FrameLayout(this.activity);
        track.setBackgroundColor(Color.parseColor("#3F3F3F"));
        track.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(6), Gravity.CENTER_VERTICAL));
        this.progressTrack = track;
        // Both bars start at width 0. The buffer bar is added first, so the played bar, added
        // second, draws over it.
        View bufferView = new View(this.activity);
        bufferView.setBackgroundColor(Color.parseColor("#7A7A7A"));
        bufferView.setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        this.progressBuffer = bufferView;
        View playedView = new View(this.activity);
        playedView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        playedView.setLayoutParams(new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        this.progressPlayed = playedView;
        this.progressTrack.addView(this.progressBuffer);
        this.progressTrack.addView(this.progressPlayed);
        seekArea.addView(this.progressTrack);
        panel.addView(seekArea);
        LinearLayout timeRow = new LinearLayout(this.activity);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = this.dp(10);
        timeRow.setLayoutParams(timeParams);
        TextView positionLabel = this.createLabel("00:00:00", 16.0F, false);
        positionLabel.setTextColor(Color.parseColor("#A8A8A8"));
        positionLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.positionView = positionLabel;
        TextView durationLabel = this.createLabel("00:00:00", 16.0F, false);
        durationLabel.setTextColor(Color.parseColor("#A8A8A8"));
        durationLabel.setGravity(Gravity.END);
        this.durationView = durationLabel;
        timeRow.addView(this.positionView);
        timeRow.addView(this.durationView);
        panel.addView(timeRow);
        LinearLayout infoRow = new LinearLayout(this.activity);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = this.dp(10);
        infoRow.setLayoutParams(infoParams);
        TextView qualityLabelView = this.createLabel("Качество: Авто", 15.0F, true);
        qualityLabelView.setTextColor(Color.parseColor("#DADADA"));
        qualityLabelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.qualityView = qualityLabelView;
        TextView soundLabelView = this.createLabel("Озвучка: —", 15.0F, true);
        soundLabelView.setTextColor(Color.parseColor("#DADADA"));
        soundLabelView.setGravity(Gravity.END);
        soundLabelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.soundView = soundLabelView;
        infoRow.addView(this.qualityView);
        infoRow.addView(this.soundView);
        panel.addView(infoRow);
        LinearLayout buttonRow = new LinearLayout(this.activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = this.dp(14);
        buttonRow.setLayoutParams(buttonRowParams);
        // The first element of each triple is the key used by isControlEnabled, activateControl
        // and updateControlButtons. Play/pause sits at index 4, the value the constructor puts in
        // controlIndex and the fallback in resetControlFocus; reordering the array moves that
        // slot.
        Triple[] buttons = new Triple[9];
        buttons[0] = new Triple("settings", "Настр.", R.drawable.ic_settings);
        buttons[1] = new Triple("episodes", "Сезоны", R.drawable.ic_playlist);
        buttons[2] = new Triple("prev", "Пред.", R.drawable.ic_prev);
        buttons[3] = new Triple("rewind", "-30", R.drawable.ic_rewind_10);
        buttons[4] = new Triple("playpause", "Play", R.drawable.ic_play);
        buttons[5] = new Triple("forward", "+30", R.drawable.ic_forward_10);
        buttons[6] = new Triple("next", "След.", R.drawable.ic_next);
        buttons[7] = new Triple("subtitles", "Субт.", R.drawable.ic_subtitles);
        buttons[8] = new Triple("collapse", "Выход", R.drawable.ic_close);
        int index = 0;
        for (Object item : CollectionsKt.listOf(buttons)) {
            Triple button = (Triple) item;
            String caption = (String) button.getSecond();
            int iconRes = ((Number) button.getThird()).intValue();
            LinearLayout buttonView = new LinearLayout(this.activity);
            buttonView.setOrientation(LinearLayout.VERTICAL);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setPadding(this.dp(8), this.dp(4), this.dp(8), this.dp(4));
            buttonView.setBackground(this.createControlBackground(false));
            ImageView icon = new ImageView(this.activity);
            icon.setImageDrawable(ContextCompat.getDrawable(this.activity, iconRes));
            icon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            // Icons are 2.4% of screen height within 18..24 dp, square.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    RangesKt.coerceIn(this.fractionOfScreenHeight(0.024F), this.dp(18), this.dp(24)),
                    RangesKt.coerceIn(this.fractionOfScreenHeight(0.024F), this.dp(18), this.dp(24)));
            iconParams.bottomMargin = this.dp(4);
            icon.setLayoutParams(iconParams);
            TextView captionView = new TextView(this.activity);
            captionView.setText(caption);
            captionView.setGravity(Gravity.CENTER);
            captionView.setTextColor(Color.WHITE);
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            captionView.setTypeface(Typeface.DEFAULT_BOLD);
            captionView.setMaxLines(1);
            captionView.setEllipsize(TextUtils.TruncateAt.END);
            buttonView.addView(icon);
            buttonView.addView(captionView);
            buttonView.setTag(button.getFirst());
            buttonView.setFocusable(true);
            buttonView.setClickable(true);
            // Height is 6% of screen height within 48..66 dp; play/pause gets weight 1.2 against
            // 1.0 for the rest, so across nine buttons it gets 1.2/9.2 of the row width.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                    RangesKt.coerceIn(this.fractionOfScreenHeight(0.06F), this.dp(48), this.dp(66)),
                    Intrinsics.areEqual(button.getFirst(), "playpause") ? 1.2F : 1.0F);
            // Spacing goes only between buttons, so the first starts flush with the panel padding.
            if (index > 0) {
                buttonParams.setMarginStart(this.dp(10));
            }

            buttonView.setLayoutParams(buttonParams);
            // Listeners get the triple and its index in the row, the same index that controlIndex
            // uses.
            buttonView.setOnHoverListener(new ItemHoverListener(this, button, index));
            buttonView.setOnClickListener(new ItemClickListener(this, button, index));
            this.controlButtons.add(buttonView);
            buttonRow.addView(buttonView);
            index++;
        }

        panel.addView(buttonRow);
        FrameLayout options = new FrameLayout(this.activity);
        options.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        options.setBackgroundColor(Color.parseColor("#D9272727"));
        LinearLayout optionsContent = new LinearLayout(this.activity);
        optionsContent.setOrientation(LinearLayout.VERTICAL);
        optionsContent.setPadding(this.dp(56), this.dp(36), this.dp(56), this.dp(36));
        optionsContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        options.addView(optionsContent);
        TextView optionsHeader = this.createLabel("Опции", 28.0F, true);
        LinearLayout.LayoutParams optionsHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsHeaderParams.bottomMargin = this.dp(20);
        optionsHeader.setLayoutParams(optionsHeaderParams);
        optionsContent.addView(optionsHeader);
        ScrollView optionsScrollView = new ScrollView(this.activity);
        optionsScrollView.setVerticalScrollBarEnabled(false);
        optionsScrollView.setFocusable(false);
        optionsScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.optionsScroll = optionsScrollView;
        LinearLayout optionsList = new LinearLayout(this.activity);
        optionsList.setOrientation(LinearLayout.VERTICAL);
        optionsList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        optionsScrollView.addView(optionsList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        optionsContent.addView(optionsScrollView);
        ArrayList items = this.optionItems;
        items.clear();
        // Row labels come from current state at build time and are refreshed later by
        // updateOptionLabels; the tag strings must match the cases in updateOptionLabels and
        // activateOption, or the row keeps a stale label and does nothing.
        Pair[] entries = new Pair[8];
        entries[0] = new Pair(StringOutlines.concat("Качество: ", this.qualityLabel), "quality");
        entries[1] = new Pair(this.soundLabel(), "sound");
        entries[2] = new Pair(StringOutlines.concat("Скорость: ", this.speedLabel), "speed");
        entries[3] = new Pair("Масштаб: " + this.scaleLabel.invoke(), "scale");
        entries[4] = new Pair(this.audioBoostLabel.invoke(), "audio_boost");
        entries[5] = new Pair(this.autoEpisodeLabel.invoke(), "auto_episode_switch");
        entries[6] = new Pair(this.screenClockLabel.invoke(), "screen_clock");
        entries[7] = new Pair(this.debugStatsLabel.invoke(), "debug_stats");
        List entryList = CollectionsKt.listOf(entries);
        int optionIndex = 0;
        for (Object item : entryList) {
            Pair entry = (Pair) item;
            View optionView = this.createMenuItem((String) entry.getFirst());
            optionView.setTag(entry.getSecond());
            optionView.setFocusable(true);
            optionView.setClickable(true);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(76));
            // Every row but the last gets an 18 dp gap below it.
            optionParams.bottomMargin = optionIndex < CollectionsKt.getLastIndex(entryList) ? this.dp(18) : 0;
            optionView.setLayoutParams(optionParams);
            optionView.setOnHoverListener(new HoverListener(this, optionIndex, 3));
            optionView.setOnClickListener(new ClickListener(optionIndex, 3, this));
            items.add(optionView);
            optionsList.addView(optionView);
            optionIndex++;
        }

        this.optionsLayout = options;
        FrameLayout valueList = new FrameLayout(this.activity);
        valueList.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        valueList.setBackgroundColor(Color.parseColor("#D9272727"));
        LinearLayout valueContent = new LinearLayout(this.activity);
        valueContent.setOrientation(LinearLayout.VERTICAL);
        valueContent.setPadding(this.dp(56), this.dp(36), this.dp(56), this.dp(36));
        valueContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        valueList.addView(valueContent);
        TextView valueHeader = this.createLabel("", 28.0F, true);
        LinearLayout.LayoutParams valueHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueHeaderParams.bottomMargin = this.dp(20);
        valueHeader.setLayoutParams(valueHeaderParams);
        this.valueListTitle = valueHeader;
        valueContent.addView(valueHeader);
        ScrollView valueScrollView = new ScrollView(this.activity);
        valueScrollView.setVerticalScrollBarEnabled(false);
        valueScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.valueScroll = valueScrollView;
        LinearLayout valueContainer = new LinearLayout(this.activity);
        valueContainer.setOrientation(LinearLayout.VERTICAL);
        this.valueListContainer = valueContainer;
        this.valueScroll.addView(this.valueListContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        valueContent.addView(this.valueScroll);
        // The value picker's header and rows stay empty until showValueList fills them.
        this.valueListLayout = valueList;
        FrameLayout episodes = new FrameLayout(this.activity);
        episodes.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        episodes.setBackgroundColor(Color.parseColor("#D9272727"));
        LinearLayout episodesContent = new LinearLayout(this.activity);
        episodesContent.setOrientation(LinearLayout.VERTICAL);
        episodesContent.setPadding(this.dp(56), this.dp(36), this.dp(56), this.dp(36));
        episodesContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        episodes.addView(episodesContent);
        // The episode picker header starts with the same text showEpisodes sets; selectEpisode
        // later replaces it with the season's own heading.
        TextView episodesHeader = this.createLabel("Выбор сезона", 28.0F, true);
        LinearLayout.LayoutParams episodesHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        episodesHeaderParams.bottomMargin = this.dp(20);
        episodesHeader.setLayoutParams(episodesHeaderParams);
        this.episodesTitle = episodesHeader;
        episodesContent.addView(episodesHeader);
        ScrollView episodesScrollView = new ScrollView(this.activity);
        episodesScrollView.setVerticalScrollBarEnabled(false);
        episodesScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.episodesScroll = episodesScrollView;
        LinearLayout episodesList = new LinearLayout(this.activity);
        episodesList.setOrientation(LinearLayout.VERTICAL);
        this.episodesContainer = episodesList;
        this.episodesScroll.addView(this.episodesContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        episodesContent.addView(this.episodesScroll);
        this.episodesLayout = episodes;
        // Added in this order, so the full-screen layers are drawn over the bar whenever one of
        // them is visible.
        this.rootLayout.addView(this.controlBar);
        this.rootLayout.addView(this.optionsLayout);
        this.rootLayout.addView(this.valueListLayout);
        this.rootLayout.addView(this.episodesLayout);
        // Leaves everything hidden and cancels both runnables; callers then show the layer they
        // want.
        this.hideAll();
    }

    /**
     * Refreshes the title, episode counter, quality and sound texts, then the progress line. A
     * blank title shows the fixed fallback text and a blank sound name shows a dash.
     */
    public final void updateLabels() {
        TextView titleLabel = this.titleView;
        if (titleLabel != null) {
            String currentTitle = this.title;
            titleLabel.setText(StringsKt.isBlank(currentTitle) ? "Видео" : currentTitle);
        }

        TextView counterView = this.episodeCounterView;
        if (counterView != null) {
            Integer season = this.currentSeason;
            String counterText = "";
            if (season != null) {
                int seasonNumber = season.intValue();
                String episode = this.currentEpisodeName;
                if (episode != null) {
                    String episodeName = StringsKt.isBlank(episode) ? null : episode;
                    if (episodeName != null) {
                        // The total is the size of episodeIndexMap when it has entries, otherwise
                        // the number of episodes across all cleaned seasons.
                        Integer mappedCount = this.episodeIndexMap.size();
                        if (mappedCount.intValue() <= 0) {
                            mappedCount = null;
                        }

                        int total;
                        if (mappedCount != null) {
                            total = mappedCount.intValue();
                        } else {
                            total = 0;
                            for (Object episodes : this.seasons.values()) {
                                total += ((List) episodes).size();
                            }
                        }

                        if (total > 0) {
                            // The map entry for "season:episode" gives the position directly;
                            // without one, the position is found by walking all seasons in
                            // ascending order.
                            Integer position = (Integer) this.episodeIndexMap.get(seasonNumber + ":" + episodeName);
                            if (position == null) {
                                // Example with seasons {1:[a,b], 2:[c,d]} and an empty index map:
                                // current (2,"c") gives total 4 and position 2 in the flattened
                                // list, so the counter reads "3/4".
                                ArrayList allEpisodes = new ArrayList();
                                for (Object key : CollectionsKt.sorted(this.seasons.keySet())) {
                                    int seasonKey = ((Number) key).intValue();
                                    List episodes = (List) this.seasons.get(seasonKey);
                                    if (episodes == null) {
                                        episodes = EmptyList.INSTANCE;
                                    }

                                    ArrayList seasonEpisodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
                                    for (Object name : episodes) {
                                        seasonEpisodes.add(new Pair(Integer.valueOf(seasonKey), (String) name));
                                    }
                                    CollectionsKt.addAll(allEpisodes, seasonEpisodes);
                                }

                                int found = 0;
                                Iterator iterator = allEpisodes.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        found = -1;
                                        break;
                                    }

                                    Pair pair = (Pair) iterator.next();
                                    if (((Number) pair.getFirst()).intValue() == seasonNumber && Intrinsics.areEqual(pair.getSecond(), episodeName)) {
                                        break;
                                    }

                                    found++;
                                }

                                position = found < 0 ? null : Integer.valueOf(found);
                            }

                            if (position != null) {
                                // Positions are 0-based, so a mapped value 4 with total 12 shows
                                // "5/12"; an episode found nowhere leaves the counter empty.
                                counterText = position.intValue() + 1 + "/" + total;
                            }
                        }
                    }
                }
            }

            counterView.setText(counterText);
        }

        TextView qualityLabelView = this.qualityView;
        if (qualityLabelView != null) {
            qualityLabelView.setText("Качество: " + this.qualityLabel);
        }

        TextView soundLabelView = this.soundView;
        if (soundLabelView != null) {
            String name = this.soundName;
            soundLabelView.setText("Озвучка: " + String.valueOf(StringsKt.isBlank(name) ? "—" : name));
        }

        this.updateProgress();
    }

    /**
     * Restyles each button from its focus and enabled state, then sets the play/pause icon and
     * caption from the player.
     */
    public final void updateControlButtons() {
        int index = 0;
        for (Object item : this.controlButtons) {
            View button = (View) item;
            Object tag = button.getTag();
            String key = tag instanceof String ? (String) tag : null;
            boolean focused = index == this.controlIndex;
            boolean enabled = this.isControlEnabled(key);
            // Only a focused and enabled button gets the light background with black icon and
            // text; a focused but disabled one keeps the dark background.
            button.setBackground(this.createControlBackground(focused && enabled));
            // Disabled buttons are drawn at 45% opacity with grey icon and text, enabled unfocused
            // ones in white.
            button.setAlpha(enabled ? 1.0F : 0.45F);
            if (button instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) button;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = group.getChildAt(i);
                    int color = Color.WHITE;
                    if (child instanceof TextView) {
                        if (!enabled) {
                            color = Color.parseColor("#7A7A7A");
                        } else if (focused) {
                            color = Color.BLACK;
                        }
                        ((TextView) child).setTextColor(color);
                    } else if (child instanceof ImageView) {
                        if (!enabled) {
                            color = Color.parseColor("#7A7A7A");
                        } else if (focused) {
                            color = Color.BLACK;
                        }
                        ((ImageView) child).setImageTintList(ColorStateList.valueOf(color));
                    }
                }
            }
            index++;
        }

        // Play/pause is found by tag rather than index. Its first child is taken as the icon and
        // its second as the caption, the order buildViews adds them in.
        View playPause = null;
        for (Object item : this.controlButtons) {
            if (Intrinsics.areEqual(((View) item).getTag(), "playpause")) {
                playPause = (View) item;
                break;
            }
        }

        ViewGroup group = playPause instanceof ViewGroup ? (ViewGroup) playPause : null;
        if (group != null) {
            boolean playing = this.controller.player.isPlaying();
            View first = group.getChildAt(0);
            ImageView icon = first instanceof ImageView ? (ImageView) first : null;
            View second = group.getChildAt(1);
            TextView caption = second instanceof TextView ? (TextView) second : null;
            if (icon != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(this.activity, playing ? R.drawable.ic_pause : R.drawable.ic_play));
            }

            if (caption != null) {
                caption.setText(playing ? "Пауза" : "Play");
            }
        }
    }

    /**
     * Decides what a raw pointer event does when it falls outside the overlay and returns whether
     * it was consumed; events inside a visible layer return false so the layer's own views get
     * them.
     */
    public final boolean handleTouch(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        boolean inOverlay = this.isTouchInOverlay(rawX, rawY);
        boolean inVideo = this.isTouchInVideo(rawX, rawY);
        int actionMasked = event.getActionMasked();
        boolean handled = false;
        long hideDelay = this.autoHideDelay;
        // Besides down, only up and button press or release are looked at; other actions return
        // false. Outside the overlay those events push autoHideDeadline out and are consumed.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_BUTTON_PRESS && actionMasked != MotionEvent.ACTION_BUTTON_RELEASE) {
                return false;
            }
            if (inOverlay) {
                this.resetSeekState();
                return false;
            }
            this.autoHideDeadline = SystemClock.uptimeMillis() + hideDelay;
            return true;
        }

        if (inOverlay) {
            this.resetSeekState();
            return false;
        }

        // A down in the lower video area (see isTouchInVideo) while the bar is not showing brings
        // the bar back with focus on play/pause and does not count as a seek tap.
        if (inVideo && this.uiState != OverlayMode.BAR) {
            this.resetSeekState();
            this.resetControlFocus();
            this.showControlBar();
            return true;
        }

        float touchX = event.getRawX();
        float touchY = event.getRawY();
        long now = SystemClock.uptimeMillis();
        if (this.isTouchInOverlay(touchX, touchY)) {
            this.resetSeekState();
        } else {
            if (this.isTouchInVideo(touchX, touchY) && this.uiState != OverlayMode.BAR) {
                this.resetSeekState();
                this.showControlBar();
                ControlsRunnable pending = this.hideTask;
                if (pending != null) {
                    this.hideHandler.removeCallbacks(pending);
                }
                this.hideHandler.postDelayed(this.hideTask = new ControlsRunnable(this, 0), 4500L);
            } else if (now - this.lastTapTime <= this.doubleTapWindow
                    && Math.abs(touchX - this.lastTapX) <= this.touchSlop
                    && Math.abs(touchY - this.lastTapY) <= this.touchSlop) {
                // A down within doubleTapWindow (120 ms) and touchSlop of the last counted tap is
                // a repeat: it only extends the deadline and neither arms nor fires a seek. The
                // second tap of a seek must therefore come more than 120 ms and at most 420 ms
                // after the first.
                this.autoHideDeadline = SystemClock.uptimeMillis() + hideDelay;
            } else {
                // This tap becomes the reference for the repeat check of the next one.
                this.lastTapTime = now;
                this.lastTapX = touchX;
                this.lastTapY = touchY;
                this.autoHideDeadline = SystemClock.uptimeMillis() + hideDelay;
                int[] location = new int[2];
                View root = this.rootLayout;
                root.getLocationOnScreen(location);
                float left = location[0];
                // Sides are measured against rootLayout's screen rectangle; a tap outside it gives
                // direction 0.
                RectF bounds = new RectF(left, location[1], root.getWidth() + left, (float) location[1] + root.getHeight());
                // Left 42% of the screen seeks back, right 42% seeks forward.
                int direction;
                if (bounds.contains(touchX, touchY)) {
                    float offset = touchX - bounds.left;
                    float width = bounds.width();
                    if (!(width <= 0.0F)) {
                        // Example on a 1920 px wide root at x 0: x 700 is under 806.4 and gives
                        // -1, x 1200 is over 1113.6 and gives 1, and x 1000 falls in the middle
                        // band and gives 0.
                        if (offset < 0.42F * width) {
                            direction = -1;
                        } else if (offset > width * 0.58F) {
                            direction = 1;
                        } else {
                            direction = 0;
                        }
                    } else {
                        direction = 0;
                    }
                } else {
                    direction = 0;
                }

                if (direction != 0) {
                    float dx = Math.abs(touchX - this.seekStartX);
                    float dy = Math.abs(touchY - this.seekStartY);
                    // A seek needs two taps on the same side, no more than seekTapWindow (420 ms)
                    // apart and within touchSlop (170 px) of the first tap on both axes. The first
                    // tap only arms seekDirection.
                    if (this.seekDirection == direction && (now - this.seekTapTime <= this.seekTapWindow && dx <= this.touchSlop && dy <= this.touchSlop)) {
                        // The firing tap clears the armed seek so a third tap starts a new pair;
                        // lastTapTime stays set, so a third tap within 120 ms and slop is still
                        // dropped as a repeat.
                        this.seekDirection = 0;
                        this.seekTapTime = 0L;
                        this.seekStartX = 0.0F;
                        this.seekStartY = 0.0F;
                        if (direction < 0) {
                            // A double tap moves 10 s, while the bar's rewind and forward buttons
                            // move 30 s.
                            this.controller.seekBack(10000L);
                        } else {
                            this.controller.seekForward(10000L);
                        }

                        // When the bar is on screen its times and labels are refreshed at once;
                        // either way the event is consumed.
                        if (this.uiState == OverlayMode.BAR) {
                            View bar = this.controlBar;
                            if (bar != null && bar.getVisibility() == View.VISIBLE) {
                                this.updateProgress();
                                this.updateLabels();
                                return true;
                            }
                        }
                        return true;
                    }

                    // A first tap, or one on the other side, too late or too far, arms a new seek
                    // from this tap.
                    this.seekDirection = direction;
                    this.seekTapTime = now;
                    this.seekStartX = touchX;
                    this.seekStartY = touchY;
                    return true;
                }

                // A middle-band tap, or one outside the root, clears all tap state including
                // lastTapTime, so the next tap is never a repeat of it.
                this.resetSeekState();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Moves focus to the play/pause button, found by tag, or to index 4 when no button has that
     * tag. isControlEnabled never disables play/pause, so the forward search through
     * findEnabledControl only matters when the fallback slot holds a disabled button; with no
     * buttons built, the result is 4.
     */
    public final void resetControlFocus() {
        ArrayList buttons = this.controlButtons;
        Iterator iterator = buttons.iterator();
        int playPauseIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                playPauseIndex = -1;
                break;
            }
            if (Intrinsics.areEqual(((View) iterator.next()).getTag(), "playpause")) {
                break;
            }
            playPauseIndex++;
        }

        int start = playPauseIndex >= 0 ? playPauseIndex : 4;
        View button = (View) CollectionsKt.getOrNull(buttons, start);
        Object tag = button != null ? button.getTag() : null;
        this.controlIndex = !this.isControlEnabled(tag instanceof String ? (String) tag : null) ? this.findEnabledControl(start, 1) : start;
    }

    /**
     * Runs the focused button's action; disabled or unrecognised keys do nothing. Play/pause,
     * rewind and forward fall through to showControlBar, which refreshes the bar and restarts its
     * hide timer; the other keys return early because they open another layer or hand over to a
     * callback.
     */
    public final void activateControl() {
        View button = (View) CollectionsKt.getOrNull(this.controlButtons, this.controlIndex);
        Object tag = button != null ? button.getTag() : null;
        String key = tag instanceof String ? (String) tag : null;
        if (!this.isControlEnabled(key)) {
            return;
        }

        if (key != null) {
            switch (key) {
                case "playpause": {
                    ExoPlayerImpl mediaPlayer = this.controller.player;
                    if (mediaPlayer.isPlaying()) {
                        // Pausing goes through setPlayWhenReady(false), playing through play().
                        mediaPlayer.setPlayWhenReady(false);
                    } else {
                        mediaPlayer.play();
                    }
                    break;
                }
                case "rewind":
                    this.controller.seekBack(30000L);
                    break;
                case "forward":
                    this.controller.seekForward(30000L);
                    break;
                case "episodes": {
                    this.buildViews();
                    Integer season = this.currentSeason;
                    // Without a current season the picker starts on the lowest season number, or
                    // on nothing when there are no seasons.
                    this.selectedSeason = season == null ? (Integer) CollectionsKt.firstOrNull(CollectionsKt.sorted(this.seasons.keySet())) : season;
                    this.showEpisodes();
                    return;
                }
                case "collapse":
                    // Playback is paused before the close callback runs.
                    this.controller.pause();
                    this.closeAction.invoke();
                    return;
                case "next":
                    if (this.nextAction != null) {
                        this.nextAction.invoke();
                    }
                    return;
                case "prev":
                    if (this.prevAction != null) {
                        this.prevAction.invoke();
                    }
                    return;
                case "subtitles": {
                    // The off choice carries "-1" and each track "groupIndex:trackIndex", the two
                    // forms applyValueSelection parses; group 2, track 0 gives "2:0".
                    Pair[] offChoice = {new Pair("Выкл", "-1")};
                    ArrayList choices = new ArrayList(new ArrayAsCollection(offChoice, true));
                    ArrayList tracks = this.controller.getSubtitleTracks();
                    ArrayList trackChoices = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    for (Object item : tracks) {
                        NativeSubtitleTrackUi track = (NativeSubtitleTrackUi) item;
                        trackChoices.add(new Pair(track.label, track.groupIndex + ":" + track.trackIndex));
                    }
                    CollectionsKt.addAll(choices, trackChoices);
                    this.showValueList("subtitles", "Субтитры", choices);
                    return;
                }
                case "settings":
                    this.showOptions();
                    return;
                default:
                    return;
            }
            this.showControlBar();
        }
    }

    /** Opens the highlighted season, or plays the highlighted episode when a season is open. */
    public final void selectEpisode() {
        boolean showing = this.showingEpisodes;
        List empty = EmptyList.INSTANCE;
        // Season stage: episodeIndex picks a season from the ascending keys, matching the row
        // order of showEpisodes; an index with no season does nothing.
        if (!showing) {
            List seasonKeys = CollectionsKt.sorted(this.seasons.keySet());
            Integer season = (Integer) CollectionsKt.getOrNull(seasonKeys, this.episodeIndex);
            if (season != null) {
                int seasonNumber = season.intValue();
                this.selectedSeason = seasonNumber;
                this.showingEpisodes = true;
                ArrayList views = this.episodeViews;
                views.clear();
                // From here on episodeIndex indexes this season's episode list, so it restarts at
                // the first row.
                this.episodeIndex = 0;
                LinearLayout container = this.episodesContainer;
                if (container != null) {
                    container.removeAllViews();
                }

                TextView header = this.episodesTitle;
                if (header != null) {
                    header.setText("Сезон " + seasonNumber);
                }

                List episodes = (List) this.seasons.get(seasonNumber);
                int index = 0;
                for (Object item : episodes != null ? episodes : empty) {
                    String episode = (String) item;
                    // A non-blank title from episodeTitles is shown when present, otherwise the
                    // raw episode name.
                    String displayTitle = (String) this.episodeTitles.get(seasonNumber + ":" + episode);
                    String name = null;
                    if (displayTitle != null) {
                        if (!StringsKt.isBlank(displayTitle)) {
                            name = displayTitle;
                        }
                        if (name == null) {
                            name = episode;
                        }
                    } else {
                        name = episode;
                    }

                    View view = this.createMenuItem("Серия " + name);
                    view.setFocusable(true);
                    view.setClickable(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(68));
                    params.bottomMargin = this.dp(10);
                    view.setLayoutParams(params);
                    view.setOnHoverListener(new HoverListener(this, index, 2));
                    view.setOnClickListener(new ClickListener(index, 2, this));
                    views.add(view);
                    LinearLayout target = this.episodesContainer;
                    if (target != null) {
                        target.addView(view);
                    }

                    // Preselects the row of the episode now playing when it belongs to this
                    // season.
                    Integer current = this.currentSeason;
                    if (current != null && seasonNumber == current.intValue() && Intrinsics.areEqual(episode, this.currentEpisodeName)) {
                        this.episodeIndex = index;
                    }
                    index++;
                }

                View bar = this.controlBar;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }

                View options = this.optionsLayout;
                if (options != null) {
                    options.setVisibility(View.GONE);
                }

                View valueList = this.valueListLayout;
                if (valueList != null) {
                    valueList.setVisibility(View.GONE);
                }

                View episodesView = this.episodesLayout;
                if (episodesView != null) {
                    episodesView.setVisibility(View.VISIBLE);
                }

                this.uiState = OverlayMode.EPISODES;
                this.refreshEpisodeSelection();
            }
            return;
        }

        // Episode stage: the rows were built in list order, so episodeIndex picks the same entry
        // here. The callback gets the raw episode name, not the display title; an index past the
        // list does nothing.
        Integer season = this.selectedSeason;
        if (season != null) {
            int seasonNumber = season.intValue();
            List episodes = (List) this.seasons.get(seasonNumber);
            String episode = (String) CollectionsKt.getOrNull(episodes != null ? episodes : empty, this.episodeIndex);
            if (episode == null) {
                return;
            }
            this.episodeSelector.invoke(seasonNumber, episode);
            // After handing the episode to the callback the overlay returns to the bar.
            this.showControlBar();
        }
    }

    /**
     * Acts on the highlighted option row by its tag. Toggle rows call their callback and refresh
     * the labels while the list stays open; list rows open showValueList with (label, value) pairs
     * that applyValueSelection reads later. A row with no tag or an unknown tag does nothing.
     */
    public final void activateOption() {
        View option = (TextView) CollectionsKt.getOrNull(this.optionItems, this.optionsIndex);
        Object tag = option != null ? option.getTag() : null;
        String key = tag instanceof String ? (String) tag : null;
        if (key != null) {
            Function0 toggle;
            switch (key) {
                case "screen_clock":
                    toggle = this.screenClockToggle;
                    break;
                case "debug_stats":
                    toggle = this.debugStatsToggle;
                    break;
                case "scale":
                    // Each scale value string is what scaleMapper later receives; the labels are
                    // only shown.
                    this.showValueList("scale", "Масштаб", CollectionsKt.listOf(new Pair[]{
                            new Pair("По размеру", "fit"),
                            new Pair("Заполнить", "fill"),
                            new Pair("Обрезать / Zoom", "zoom"),
                            new Pair("По ширине", "fixed_width"),
                            new Pair("По высоте", "fixed_height")}));
                    return;
                case "sound": {
                    // Menu items from setAudioTracks are preferred; with none visible, the
                    // controller's own audio tracks are offered. Either way the value is the
                    // manifest track index as text, which applyValueSelection parses back with
                    // toIntOrNull. With no choices at all the picker stays closed.
                    List audioItems = this.buildSoundItems();
                    ArrayList choices;
                    if (!audioItems.isEmpty()) {
                        choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(audioItems, 10));
                        for (Object item : audioItems) {
                            OrderedAudioMenuItem audioItem = (OrderedAudioMenuItem) item;
                            choices.add(new Pair(audioItem.title, String.valueOf(audioItem.manifestTrackIndex)));
                        }
                    } else {
                        ArrayList tracks = this.controller.getAudioTracks();
                        choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                        for (Object item : tracks) {
                            NativeAudioTrackUi track = (NativeAudioTrackUi) item;
                            choices.add(new Pair(track.label, String.valueOf(track.manifestTrackIndex)));
                        }
                    }
                    if (choices.isEmpty()) {
                        return;
                    }
                    this.showValueList("sound", "Озвучка", choices);
                    return;
                }
                case "speed":
                    // Values are decimal strings parsed by applyValueSelection; the chosen label
                    // becomes speedLabel.
                    this.showValueList("speed", "Скорость", CollectionsKt.listOf(new Pair[]{
                            new Pair("0.5x", "0.5"), new Pair("0.75x", "0.75"),
                            new Pair("1.0x", "1.0"), new Pair("1.1x", "1.1"), new Pair("1.2x", "1.2"),
                            new Pair("1.35x", "1.35"), new Pair("1.5x", "1.5"), new Pair("1.75x", "1.75")}));
                    return;
                case "quality": {
                    ArrayList tracks = this.controller.getVideoTracks();
                    ArrayList choices = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    for (Object item : tracks) {
                        NativeVideoTrackUi track = (NativeVideoTrackUi) item;
                        // Labels are shortened to their "NNNp" part and values use the
                        // "groupIndex:trackIndex" form that applyValueSelection splits; no tracks
                        // means no picker.
                        choices.add(new Pair(extractQualityLabel(track.label), track.groupIndex + ":" + track.trackIndex));
                    }
                    if (choices.isEmpty()) {
                        return;
                    }
                    this.showValueList("quality", "Качество", choices);
                    return;
                }
                case "audio_boost":
                    this.audioBoostToggle.invoke();
                    this.updateOptionLabels();
                    this.refreshOptionSelection();
                    return;
                case "auto_episode_switch":
                    this.autoEpisodeToggle.invoke();
                    this.updateOptionLabels();
                    this.refreshOptionSelection();
                    return;
                default:
                    return;
            }
            // Shared end of the screen-clock and debug-stats toggles: flip, then redraw the labels
            // and highlight in place.
            toggle.invoke();
            this.updateOptionLabels();
            this.refreshOptionSelection();
        }
    }

    /**
     * Applies the highlighted (label, value) pair according to valueListKey, then refreshes the
     * option labels and returns to the bar. An index past the list, including any index into an
     * empty list, does nothing and leaves the picker open.
     */
    public final void applyValueSelection() {
        Pair choice = (Pair) CollectionsKt.getOrNull(this.valueOptions, this.valueListIndex);
        if (choice == null) {
            return;
        }

        String key = this.valueListKey;
        Object label = choice.getFirst();
        Object value = choice.getSecond();
        switch (key) {
            case "scale": {
                String mode = (String) this.scaleMapper.invoke(value);
                if (mode != null) {
                    StringsKt.isBlank(mode);
                }
                break;
            }
            case "sound": {
                // The new name and index are kept only when the controller reports the track was
                // selected, so a failed choice keeps the previous sound label.
                Integer trackIndex = StringsKt.toIntOrNull((String) value);
                if (trackIndex != null) {
                    int index = trackIndex.intValue();
                    if (this.controller.selectAudioTrack(index)) {
                        this.soundName = (String) label;
                        this.preferredSoundIndex = index;
                    }
                }
                break;
            }
            case "speed": {
                String text = (String) value;
                Float parsed = null;
                try {
                    Regex floatRegex = ScreenFloatValueRegEx.value;
                    // Example: "1.35" matches and plays at 1.35. Text that fails the pattern or
                    // parsing falls back to 1.0, and any result is clamped to 0.25..3.0, so a
                    // parsed 5.0 would play at 3.0.
                    if (floatRegex.toPattern().matcher(text).matches()) {
                        parsed = Float.parseFloat(text);
                    }
                } catch (NumberFormatException ignored) {
                }
                float speed = parsed != null ? parsed.floatValue() : 1.0F;
                float clamped = RangesKt.coerceIn(speed, 0.25F, 3.0F);
                this.controller.player.setPlaybackParameters(new PlaybackParameters(clamped));
                // The label is taken from the chosen row, whatever speed was actually applied.
                this.speedLabel = (String) label;
                break;
            }
            case "subtitles":
                // Off clears any text track override and disables the text track type in the
                // player's track selection parameters.
                if (Intrinsics.areEqual(value, "-1")) {
                    ExoPlayerImpl mediaPlayer = this.controller.player;
                    TrackSelectionParameters parameters = mediaPlayer.getTrackSelectionParameters();
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                    mediaPlayer.setTrackSelectionParameters(builder.build());
                    this.subtitlesOff = true;
                } else {
                    // Any other value must be exactly two integers around a colon, e.g. "2:0"
                    // gives group 2 and track 0; anything else changes nothing.
                    List parts = StringUtils.split((CharSequence) value, new String[]{":"});
                    if (parts.size() == 2) {
                        Integer groupIndex = StringsKt.toIntOrNull((String) parts.get(0));
                        Integer trackIndex = StringsKt.toIntOrNull((String) parts.get(1));
                        if (groupIndex != null && trackIndex != null) {
                            this.controller.selectSubtitleTrack(groupIndex, trackIndex);
                            this.subtitleLabel = (String) label;
                            this.subtitlesOff = false;
                        }
                    }
                }
                this.updateOptionLabels();
                this.updateLabels();
                break;
            case "quality": {
                List parts = StringUtils.split((CharSequence) value, new String[]{":"});
                if (parts.size() == 2) {
                    Integer groupIndex = StringsKt.toIntOrNull((String) parts.get(0));
                    Integer trackIndex = StringsKt.toIntOrNull((String) parts.get(1));
                    // Labels change only when the controller reports the video track was selected;
                    // "1080p" then gives qualityHeight 1080 and qualityLabel "1080p".
                    if (groupIndex != null && trackIndex != null && this.controller.selectVideoTrack(groupIndex, trackIndex)) {
                        String name = (String) label;
                        this.qualityHeight = parseQualityHeight(name);
                        this.qualityLabel = extractQualityLabel(name);
                        this.updateOptionLabels();
                        this.updateLabels();
                    }
                }
                break;
            }
            default:
                break;
        }

        this.updateOptionLabels();
        this.showControlBar();
    }

    /**
     * Only the episodes, next, prev and subtitles keys can be disabled; a null or any other key
     * counts as enabled.
     */
    public final boolean isControlEnabled(String tag) {
        boolean enabled = true;
        if (tag != null) {
            switch (tag) {
                case "episodes":
                    if (this.seasons.isEmpty()) {
                        enabled = false;
                    }
                    break;
                case "next":
                    enabled = this.nextAvailable;
                    break;
                case "prev":
                    enabled = this.prevAvailable;
                    break;
                case "subtitles":
                    enabled = this.subtitlesAvailable;
                    break;
                default:
                    break;
            }
        }

        return enabled;
    }

    /**
     * Builds visible audio items from the three parallel lists and sorts them with
     * ViewComparator(7). Only positions present in all three lists are read: with 3 names, 3 order
     * values and 2 flags, only the first 2 tracks are considered. Names are trimmed, and hidden or
     * blank ones are skipped, so an item's position in the result can differ from the track's list
     * position.
     */
    public final List buildSoundItems() {
        int count = Math.min(this.trackNames.size(), Math.min(this.trackOrder.size(), this.trackVisible.size()));
        ArrayList items = new ArrayList();
        for (int i = 0; i < count; i++) {
            String name = StringsKt.trim((String) this.trackNames.get(i)).toString();
            int order = ((Number) this.trackOrder.get(i)).intValue();
            if ((Boolean) this.trackVisible.get(i) && !StringsKt.isBlank(name)) {
                items.add(new OrderedAudioMenuItem(i, name, order));
            }
        }

        return CollectionsKt.sortedWith(items, new ViewComparator(7));
    }

    /**
     * With a sound name the row reads the fixed prefix plus that name, otherwise just the bare
     * heading.
     */
    public final String soundLabel() {
        return !StringsKt.isBlank(this.soundName) ? StringOutlines.concat("Озвучка - текущая ", this.soundName) : "Озвучка";
    }

    /**
     * Returns the first 3- or 4-digit run followed by "p" in any case, e.g. "1920x1080p HDR" gives
     * "1080p". Input with no such run is returned unchanged, and null or blank input gives the
     * fixed auto text.
     */
    public static String extractQualityLabel(String input) {
        if (input != null && !StringsKt.isBlank(input)) {
            Pattern pattern = Pattern.compile("(\\d{3,4})p", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(input);
            RegexMatch match;
            if (!matcher.find(0)) {
                match = null;
            } else {
                match = new RegexMatch(matcher, input);
            }
            if (match != null) {
                input = match.matcher.group();
            }
            return input;
        }

        return "Авто";
    }

    /**
     * Formats whole seconds as hours, minutes and seconds with two-digit fields: 45296 gives
     * "12:34:56", 360000 gives "100:00:00", and negatives show "00:00:00".
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3_600;
        int minutes = seconds % 3_600 / 60;
        int secs = seconds % 60;
        Object[] parts = new Object[]{hours, minutes, secs};
        return String.format("%02d:%02d:%02d", Arrays.copyOf(parts, 3));
    }

    /**
     * Truncates toward zero: 0.035 of 1080 px gives 37.
     */
    public final int fractionOfScreenHeight(float fraction) {
        return (int) (this.activity.getResources().getDisplayMetrics().heightPixels * fraction);
    }

    /**
     * Converts dp to pixels and truncates: 54 dp at density 2.625 gives 141 px.
     */
    public final int dp(int value) {
        return (int) (value * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a new drawable on each call so every button owns its background: light fill and
     * white stroke when active, dark fill and grey stroke otherwise, with 12 dp corners.
     */
    public final GradientDrawable createControlBackground(boolean active) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(this.dp(12));
        if (active) {
            drawable.setColor(Color.parseColor("#F2F2F2"));
            drawable.setStroke(this.dp(1), Color.parseColor("#FFFFFF"));
        } else {
            drawable.setColor(Color.parseColor("#2B2B2B"));
            drawable.setStroke(this.dp(1), Color.parseColor("#5A5A5A"));
        }

        return drawable;
    }

    /**
     * Same as createControlBackground for menu rows, with 14 dp corners and a darker idle fill.
     */
    public final GradientDrawable createItemBackground(boolean active) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(this.dp(14));
        if (active) {
            drawable.setColor(Color.parseColor("#F2F2F2"));
            drawable.setStroke(this.dp(1), Color.parseColor("#FFFFFF"));
        } else {
            drawable.setColor(Color.parseColor("#171717"));
            drawable.setStroke(this.dp(1), Color.parseColor("#3F3F3F"));
        }

        return drawable;
    }

    /**
     * Single-line label that ends in an ellipsis when too long; bold only when asked.
     */
    public final TextView createLabel(String text, float textSizeSp, boolean bold) {
        TextView view = new TextView(this.activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }

        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Styles a menu row to match the value picker rows; layout params, focus and listeners are
     * added by the caller.
     */
    public final TextView createMenuItem(String text) {
        TextView view = new TextView(this.activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(this.dp(22), 0, this.dp(22), 0);
        view.setBackground(this.createItemBackground(false));
        return view;
    }

    /**
     * Re-reads every option row's label from current state and the label callbacks; rows whose tag
     * is missing or unknown are left as they are.
     */
    public final void updateOptionLabels() {
        for (Object item : this.optionItems) {
            TextView view = (TextView) item;
            Object tag = view.getTag();
            String key = tag instanceof String ? (String) tag : null;
            if (key != null) {
                CharSequence label;
                switch (key) {
                    case "screen_clock":
                        label = (CharSequence) this.screenClockLabel.invoke();
                        break;
                    case "debug_stats":
                        label = (CharSequence) this.debugStatsLabel.invoke();
                        break;
                    case "scale":
                        label = "Масштаб: " + this.scaleLabel.invoke();
                        break;
                    case "sound":
                        label = this.soundLabel();
                        break;
                    case "speed":
                        label = "Скорость: " + this.speedLabel;
                        break;
                    case "quality":
                        label = "Качество: " + this.qualityLabel;
                        break;
                    case "audio_boost":
                        label = (CharSequence) this.audioBoostLabel.invoke();
                        break;
                    case "auto_episode_switch":
                        label = (CharSequence) this.autoEpisodeLabel.invoke();
                        break;
                    default:
                        continue;
                }
                view.setText(label);
            }
        }
    }

    /**
     * True when the point is inside any visible, laid-out overlay layer; hidden layers never
     * count.
     */
    public final boolean isTouchInOverlay(float x, float y) {
        return isTouchInside(this.controlBar, x, y) || isTouchInside(this.optionsLayout, x, y)
                || isTouchInside(this.valueListLayout, x, y) || isTouchInside(this.episodesLayout, x, y);
    }

    /**
     * Compares raw screen coordinates against the layout's on-screen rectangle, edges included;
     * null, hidden or not-yet-measured layouts give false.
     */
    public static boolean isTouchInside(FrameLayout layout, float x, float y) {
        if (layout != null && layout.getVisibility() == View.VISIBLE && layout.getWidth() > 0 && layout.getHeight() > 0) {
            int[] location = new int[2];
            layout.getLocationOnScreen(location);
            float left = location[0];
            return new RectF(left, location[1], layout.getWidth() + left, (float) location[1] + layout.getHeight())
                    .contains(x, y);
        }
        return false;
    }

    /** True for touches in the lower part of the video, away from the side edges. */
    public final boolean isTouchInVideo(float x, float y) {
        View root = this.rootLayout;
        boolean inside = false;
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            float left = location[0];
            float top = location[1];
            float right = root.getWidth() + left;
            float bottom = root.getHeight() + top;
            if (!(x < left) && !(x > right) && !(y < top) && !(y > bottom)) {
                // Example on a 1920x1080 root at 0,0 with density 2: the area runs from x 108 to
                // 1812 and from y 560 to 1080; a touch within the 54 dp side strips or above the
                // bottom 260 dp is outside it.
                float innerLeft = left + this.dp(54);
                float innerRight = right - this.dp(54);
                float innerTop = bottom - this.dp(260);
                if (innerLeft <= x && x <= innerRight && innerTop <= y && y <= bottom) {
                    inside = true;
                }
            }
        }
        return inside;
    }

    /**
     * Walks from start in steps of phaseDelta and returns the first enabled button. With no
     * buttons or a zero step it returns start. When the walk runs off the end of the row it
     * returns the last index it checked, or start itself if start was already at the edge.
     */
    public final int findEnabledControl(int start, int phaseDelta) {
        ArrayList buttons = this.controlButtons;
        if (buttons.isEmpty()) {
            return start;
        }
        if (phaseDelta == 0) {
            return start;
        }

        while (true) {
            int candidate = start + phaseDelta;
            if (candidate < 0 || candidate >= buttons.size()) {
                return start;
            }
            Object tag = ((View) buttons.get(candidate)).getTag();
            if (this.isControlEnabled(tag instanceof String ? (String) tag : null)) {
                return candidate;
            }
            start = candidate;
        }
    }

    /**
     * Clears both the armed seek and the repeat-tap reference, and zeroes autoHideDeadline.
     */
    public final void resetSeekState() {
        this.seekTapTime = 0L;
        this.seekDirection = 0;
        this.seekStartX = 0.0F;
        this.seekStartY = 0.0F;
        this.lastTapTime = 0L;
        this.lastTapX = 0.0F;
        this.lastTapY = 0.0F;
        this.autoHideDeadline = 0L;
    }

    /**
     * Removes any queued seek-reset runnable; clearPosition also drops the pending seek target so
     * updateProgress goes back to the player's own position.
     */
    public final void cancelSeekReset(boolean clearPosition) {
        ControlsRunnable task = this.seekResetTask;
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }

        this.seekResetTask = null;
        if (clearPosition) {
            this.seekPosition = null;
        }
    }

    /**
     * Moves the pending seek target by deltaMs without seeking the player here. Repeated calls
     * build on the pending target: from 50 s, two +30000 calls give 110000 ms. The target is
     * clamped to 0..duration, or only at 0 when the duration is unknown, and the seek-reset
     * runnable is reposted so it runs seekResetDelay after the latest call.
     */
    public final void seekBy(long deltaMs) {
        PlayerController controller = this.controller;
        long duration = controller.player.getDuration();
        Long pending = this.seekPosition;
        long target = (pending != null ? pending.longValue() : RangesKt.coerceAtLeast(controller.player.getCurrentPosition(), 0L)) + deltaMs;
        this.seekPosition = duration > 0L ? RangesKt.coerceIn(target, 0L, duration) : RangesKt.coerceAtLeast(target, 0L);
        this.showControlBar();
        this.updateProgress();
        this.cancelSeekReset(false);
        ControlsRunnable task = this.seekResetTask = new ControlsRunnable(this, 1);
        this.mainHandler.postDelayed(task, this.seekResetDelay);
    }

    /**
     * Steps an index and wraps at both ends: with size 5, (0, -1) gives 4, (4, 1) gives 0 and (2,
     * 1) gives 3; size 0 or less gives 0.
     */
    public static int wrapIndex(int start, int direction, int size) {
        int result = 0;
        if (size <= 0) {
            return 0;
        }
        int index = start + direction;
        if (index < 0) {
            result = size - 1;
        } else if (index < size) {
            result = index;
        }
        return result;
    }

    /**
     * Returns the digits of the first "NNNp" run as a number, e.g. "720P" gives 720; null, blank
     * or unmatched input gives null.
     */
    public static Integer parseQualityHeight(String input) {
        Integer height = null;
        if (input != null && !StringsKt.isBlank(input)) {
            Pattern pattern = Pattern.compile("(\\d{3,4})p", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = pattern.matcher(input);
            RegexMatch match;
            if (!matcher.find(0)) {
                match = null;
            } else {
                match = new RegexMatch(matcher, input);
            }
            if (match != null) {
                if (match.groupValues == null) {
                    match.groupValues = new RegexGroups(match);
                }
                RegexGroups groups = match.groupValues;
                String digits = CollectionsKt.getOrNull(groups, 1);
                if (digits != null) {
                    height = StringsKt.toIntOrNull(digits);
                }
            }
        }
        return height;
    }

    /**
     * Detaches the layout from its parent group; a null layout or one with no ViewGroup parent is
     * left alone.
     */
    public static void removeFromParent(FrameLayout layout) {
        ViewGroup group = null;
        ViewParent parent;
        if (layout != null) {
            parent = layout.getParent();
        } else {
            parent = null;
        }
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        }
        if (group == null) {
            return;
        }
        group.removeView(layout);
    }
}
