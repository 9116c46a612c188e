/*
 * Tests the TV player's options panel by sending remote key events to TvPlayerActivity, checking
 * that each setting changes the player and, where a test restarts, is applied again at the next
 * start. Key helpers walk the overlay: option reaches a row of the options panel, choose picks an
 * entry of the value list that opens, and subtitles reaches the bar's subtitles button. remember
 * stores the current choices before restart. restart closes the activity with BACK, destroys it
 * and starts a fresh one, so the controller field always belongs to the most recent activity.
 * Stream and preference setup comes from threeRungs and preferredQuality.
 */
package io.lift.app.tv;

import static io.lift.app.tv.TvPlayerActivityTest.engine;
import static io.lift.app.tv.TvPlayerActivityTest.item;
import static io.lift.app.tv.TvPlayerActivityTest.key;
import static io.lift.app.tv.TvPlayerActivityTest.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.local.HistoryRepository;
import app.player.OverlayMode;
import app.player.PlayerControls;
import app.player.SavePlaybackStateJob;
import androidx.media3.exoplayer.ExoPlayerImpl;
import io.lift.app.Shell;
import io.lift.app.storage.StorageDatabase;
import standin.StandInServer;

/** The options panel and its value lists, chosen with the remote, and what comes back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {
    private static final String API = "api.site.test";
    /**
     * These are the row indices of the options panel, compared with overlayController.optionsIndex
     * by option and used by optionLabel. For AUTO_NEXT, CLOCK, STATS and BOOST, the OK that option
     * presses on the row changes the value itself.
     */
    private static final int QUALITY = 0, SOUND = 1, SPEED = 2, SCALE = 3, BOOST = 4, AUTO_NEXT = 5, CLOCK = 6, STATS = 7;
    /**
     * This holds the latest activity's controller so close can tear it down; start replaces it
     * each time.
     */
    private ActivityController<TvPlayerActivity> controller;

    @Before
    public void freshDatabase() {
        // Both are cleared so a test does not reuse the database or history repository of the
        // previous test.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
        // Activities get their own display-bound context, as on a device (the stats read getDisplay()).
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void close() throws Exception {
        System.clearProperty("robolectric.createActivityContexts");
        if (controller != null) {
            // Only the last controller is torn down here, because restart destroys the earlier
            // ones itself.
            controller.pause().stop().destroy();
        }
        // The database helper is closed only when a test opened the database.
        if (StorageDatabase.instance != null) {
            StorageDatabase.instance.getOpenHelper().close();
        }
    }

    private TvPlayerActivity start(int playlistId) throws Exception {
        controller = TvPlayerActivityTest.start(playlistId, null, null);
        TvPlayerActivity activity = controller.get();
        // This waits up to 15 s for playback and a selected track of type 2, media3's video type,
        // which height and the quality tests read.
        assertTrue(Shell.waitFor(15000, () -> engine(activity).isPlaying() && activity.findSelectedTrack(2) != null));
        return activity;
    }

    /** The remote closes the player, the system destroys it, and the page opens it again. */
    private TvPlayerActivity restart(TvPlayerActivity activity, int playlistId) throws Exception {
        // At most four BACK presses are sent, stopping as soon as the activity is finishing; the
        // assertion fails the test if four were not enough.
        for (int i = 0; i < 4 && !activity.isFinishing(); i++) {
            key(activity, KeyEvent.KEYCODE_BACK);
        }
        assertTrue(activity.isFinishing());
        // The old activity is fully destroyed before start builds a new one and replaces
        // controller.
        controller.pause().stop().destroy();
        return start(playlistId);
    }

    /** Stores the chosen settings the way saveProgress does, through SavePlaybackStateJob (no episode id: no progress row). */
    private static void remember(TvPlayerActivity activity) {
        // invoke() is called directly, so the job has returned before restart begins.
        activity.saveQualityPreference();
        new SavePlaybackStateJob(activity.preferredQuality, activity, activity.franchiseId, activity.getAudioLabel(), activity.getSubtitleLabel(),
                activity.subtitlesAreDisabled(), true, null, null, 0L, 0L, null).invoke();
    }

    /** From the playing screen: OK shows the bar, left moves to settings, OK opens the options, down moves to the option, OK. */
    private static void option(TvPlayerActivity activity, int index) {
        // OK is pressed only while the overlay is hidden; with the bar already showing, the LEFT
        // presses start from it directly.
        if (activity.overlayController.uiState == OverlayMode.HIDDEN) {
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        for (int i = 0; i < 4; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(OverlayMode.OPTIONS, activity.overlayController.uiState);
        // The panel opens on the option used last.
        while (activity.overlayController.optionsIndex != index) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Down to the value at index of the open value list, then OK. */
    private static void choose(TvPlayerActivity activity, int index) {
        // DOWN is pressed index times from the first entry. In the list 480p, 720p, 1080p,
        // choose(activity, 1) lands on 720p, and choose(activity, 0) presses only OK.
        for (int i = 0; i < index; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static List<String> values(PlayerControls controls) {
        List<String> labels = new ArrayList<>();
        for (Object value : controls.valueOptions) {
            // Each entry of valueOptions is a kotlin Pair whose first element is the label shown.
            labels.add((String) ((Pair) value).getFirst());
        }
        return labels;
    }

    private static String optionLabel(TvPlayerActivity activity, int index) {
        // This reads the row's text, e.g. "Скорость: 1.5x" for SPEED after choosing 1.5x.
        return ((TextView) activity.overlayController.optionItems.get(index)).getText().toString();
    }

    private static int height(TvPlayerActivity activity) {
        // This is the height of the selected video track, which the quality tests compare with
        // 480, 720 or 1080.
        return activity.findSelectedTrack(2).height;
    }

    /** The series' stream with a 480 rung too, so PlayerController's rank labels match the heights. */
    private static void threeRungs(StandInServer server) throws Exception {
        // The vp9 manifest of s202 is read from stubs/server/data relative to the working
        // directory, gains an 854x480 entry and is served for that path, giving rungs at 480, 720
        // and 1080.
        JSONObject manifest = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", API, "media/s202/vp9.json")), StandardCharsets.UTF_8));
        manifest.getJSONArray("video").put(new JSONObject("{\"width\": 854, \"height\": 480, \"codecs\": \"vp09.00.30.08\", \"bitrate\": 1000000, \"frame_rate\": 25}"));
        server.respond(API, "/media/s202/vp9.json", 200, "application/json", manifest.toString());
    }

    private static void preferredQuality(int height) {
        // The value is written straight into the preferences before start, as if saved by an
        // earlier session.
        RuntimeEnvironment.getApplication().getSharedPreferences("tv_global_playback_preferences", 0).edit().putInt("preferred_quality_resolution", height).commit();
    }

    @Test
    public void qualityIsChosenAndComesBackAutomaticallyAtTheNextStart() throws Exception {
        threeRungs(Shell.server());
        TvPlayerActivity activity = start(202);
        // Without a saved quality, the series opens at 1080, the highest of the three rungs.
        assertEquals(1080, height(activity));
        option(activity, QUALITY);
        assertEquals(Arrays.asList("480p", "720p", "1080p"), values(activity.overlayController));
        choose(activity, 1);
        assertEquals(720, height(activity));
        // qualityView shows the choice at once, before any restart.
        assertEquals("Качество: 720p", activity.overlayController.qualityView.getText().toString());
        remember(activity);
        TvPlayerActivity again = restart(activity, 202);
        assertTrue(Shell.waitFor(3000, () -> height(again) == 720));
        assertEquals("Качество: 720p", again.overlayController.qualityView.getText().toString());
    }

    @Test
    public void audioIsListedInTheTrackSetsOrderAndComesBack() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        // The movie's TrackSet orders manifest track 1 before track 0.
        option(activity, SOUND);
        assertEquals(Arrays.asList("Дубляж", "Оригинал"), values(activity.overlayController));
        // choose(activity, 1) takes the second listed track, "Оригинал", over the first-listed
        // one.
        choose(activity, 1);
        assertEquals("Оригинал", activity.findSelectedTrack(1).label);
        assertEquals("Озвучка: Оригинал", activity.overlayController.soundView.getText().toString());
        remember(activity);
        TvPlayerActivity again = restart(activity, 101);
        assertTrue(Shell.waitFor(3000, () -> "Оригинал".equals(again.findSelectedTrack(1).label)));
        assertEquals("Озвучка: Оригинал", again.overlayController.soundView.getText().toString());
    }

    @Test
    public void subtitlesAreTurnedOnByNameAndOffAndComeBack() throws Exception {
        StandInServer server = Shell.server();
        // Movie 101's playlist JSON gets a second subtitle entry named "English" that uses the
        // same ru.vtt file, and is served for /playlist/101.
        JSONObject movie = new JSONObject(playlist("101"));
        movie.getJSONArray("cc").put(new JSONObject().put("url", "https://" + API + "/media/m101/ru.vtt").put("name", "English"));
        server.respond(API, "/playlist/101", 200, "application/json", movie.toString());
        TvPlayerActivity activity = start(101);
        // No text track is selected at the start.
        assertNull(activity.findSelectedTrack(3));
        subtitles(activity);
        // "Выкл" is first in the list, which is why choose(on, 0) below turns subtitles off.
        assertEquals(Arrays.asList("Выкл", "Русские", "English"), values(activity.overlayController));
        choose(activity, 2);
        assertEquals("English", activity.findSelectedTrack(3).label);
        remember(activity);
        TvPlayerActivity on = restart(activity, 101);
        assertTrue(Shell.waitFor(3000, () -> on.findSelectedTrack(3) != null));
        assertEquals("English", on.findSelectedTrack(3).label);

        subtitles(on);
        choose(on, 0);
        assertNull(on.findSelectedTrack(3));
        assertTrue(on.subtitlesAreDisabled());
        remember(on);
        TvPlayerActivity off = restart(on, 101);
        assertNull(off.findSelectedTrack(3));
        // Off is restored by listing track type 3, media3's text type, among the player's disabled
        // types, not just by selecting no track.
        assertTrue(engine(off).getTrackSelectionParameters().disabledTrackTypes.contains(3));
        assertTrue(off.subtitlesAreDisabled());
    }

    /** The bar's subtitles button: right to the last button (exit), one left, OK. */
    private static void subtitles(TvPlayerActivity activity) {
        if (activity.overlayController.uiState == OverlayMode.HIDDEN) {
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // Eight RIGHT presses reach the last button, and the valueListKey check confirms the
        // subtitles list opened.
        for (int i = 0; i < 8; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("subtitles", activity.overlayController.valueListKey);
    }

    @Test
    public void speedChangesHowFastThePlayerPlays() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        option(activity, SPEED);
        // Six DOWN presses reach the seventh entry, 1.5x.
        choose(activity, 6);
        assertEquals(1.5f, engine(activity).playbackInfo.playbackParameters.speed, 0f);
        assertEquals("Скорость: 1.5x", optionLabel(activity, SPEED));
        long before = engine(activity).getCurrentPosition(), clock = android.os.SystemClock.elapsedRealtime();
        Shell.run(1000);
        // Over 1000 ms of clock the position must move about 1500 ms, so the ratio of position
        // change to elapsed time must be 1.5 within 0.05.
        assertEquals(1.5, (engine(activity).getCurrentPosition() - before) / (double) (android.os.SystemClock.elapsedRealtime() - clock), 0.05);
    }

    @Test
    public void scaleSetsTheResizeModeAndComesBack() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        // resizeMode 0 is media3's RESIZE_MODE_FIT, and the second entry gives 3,
        // RESIZE_MODE_FILL.
        assertEquals(0, activity.playerView.resizeMode);
        option(activity, SCALE);
        choose(activity, 1);
        assertEquals(3, activity.playerView.resizeMode);
        assertEquals("Масштаб: Заполнить", optionLabel(activity, SCALE));
        // No remember call is made in this test, yet the scale is back after restart.
        TvPlayerActivity again = restart(activity, 101);
        assertEquals(3, again.playerView.resizeMode);
        assertEquals("Масштаб: Заполнить", optionLabel(again, SCALE));
    }

    @Test
    public void audioBoostPutsALoudnessEnhancerOnThePlayersSessionAndStepsUpTo12DbThenOff() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        assertNull(activity.loudnessEnhancer);
        option(activity, BOOST);
        // Opening the row already applies the first step: +3 dB on the label and a target gain of
        // 300, as LoudnessEnhancer takes its gain in millibels.
        assertEquals("Усиление звука: +3 dB", optionLabel(activity, BOOST));
        assertEquals(300f, activity.loudnessEnhancer.getTargetGain(), 0f);
        assertTrue(activity.loudnessEnhancer.getEnabled());
        assertTrue(activity.audioSessionId != 0);
        // Each further OK adds 3 dB, giving 600, 900 and 1200 mB for 6, 9 and 12 dB; the OK after
        // 12 dB turns the boost off and leaves loudnessEnhancer null.
        for (int gain = 6; gain <= 12; gain += 3) {
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(gain * 100f, activity.loudnessEnhancer.getTargetGain(), 0f);
        }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Усиление звука: выкл", optionLabel(activity, BOOST));
        assertNull(activity.loudnessEnhancer);
    }

    @Test
    public void autoNextOffStopsAtTheEndOfTheEpisodeAndComesBack() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(202);
        ExoPlayerImpl player = engine(activity);
        // Auto-next starts on, and the OK that option presses turns it off.
        assertEquals("Автопереход серий: вкл", optionLabel(activity, AUTO_NEXT));
        option(activity, AUTO_NEXT);
        assertEquals("Автопереход серий: выкл", optionLabel(activity, AUTO_NEXT));
        // This seeks to 300 ms before the duration; with auto-next off, the next episode is
        // reached but playWhenReady stays false.
        player.seekToCurrentItem(5, player.getDuration() - 300L);
        assertTrue(Shell.waitFor(3000, () -> "1:3:21003".equals(item(activity))));
        assertFalse(player.getPlayWhenReady());
        TvPlayerActivity again = restart(activity, 202);
        assertEquals("Автопереход серий: выкл", optionLabel(again, AUTO_NEXT));
        // After restart, the off setting reaches the player as pauseAtEndOfMediaItems.
        assertTrue(engine(again).pauseAtEndOfMediaItems);
    }

    @Test
    public void theScreenClockShowsAndComesBack() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        assertEquals(View.GONE, activity.screenClockText.getVisibility());
        option(activity, CLOCK);
        assertEquals(View.VISIBLE, activity.screenClockText.getVisibility());
        // The clock text is two digits, a colon and two digits, e.g. "09:05".
        assertTrue(activity.screenClockText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("Время на экране: вкл", optionLabel(activity, CLOCK));
        TvPlayerActivity again = restart(activity, 101);
        assertEquals(View.VISIBLE, again.screenClockText.getVisibility());
        // The same OK on the row turns the clock back off.
        option(again, CLOCK);
        assertEquals(View.GONE, again.screenClockText.getVisibility());
    }

    @Test
    public void debugStatsShowWhatThePlayerPlays() throws Exception {
        Shell.server();
        TvPlayerActivity activity = start(101);
        option(activity, STATS);
        assertEquals("Статистика: вкл", optionLabel(activity, STATS));
        assertEquals(View.VISIBLE, activity.playerDebugText.getVisibility());
        // The next tick (1 s) shows the frames FirstFrameListener counted since the stats were reset.
        assertTrue(Shell.waitFor(5000, () -> !activity.playerDebugText.getText().toString().contains("callbacks=0\n")));
        String stats = activity.playerDebugText.getText().toString();
        // Lines are matched as substrings, and the message argument prints the whole text on
        // failure.
        assertTrue(stats, stats.contains("state: READY / playing=true"));
        assertTrue(stats, stats.contains("decoder: c2.standin.vp09.decoder"));
        assertTrue(stats, stats.contains("video: 1920x1080 / 25.00 fps / 5000 kbps"));
        assertTrue(stats, stats.contains("audio: audio/mp4a-latm / en / 6ch / 384 kbps"));
        // Focus still rests on the STATS row, so the next OK turns the stats off.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.playerDebugText.getVisibility());
    }

    @Test
    public void theSavedQualityTakesTheNearestLowerHeightElseTheNearestHigher() throws Exception {
        threeRungs(Shell.server());
        // 900 lies between 720 and 1080, so the nearest lower height, 720, is taken.
        preferredQuality(900);
        TvPlayerActivity lower = start(202);
        assertTrue(Shell.waitFor(3000, () -> height(lower) == 720));
        // 360 is below every rung, so with no lower height the nearest higher one, 480, is taken.
        preferredQuality(360);
        TvPlayerActivity higher = restart(lower, 202);
        assertTrue(Shell.waitFor(3000, () -> height(higher) == 480));
        assertEquals("Качество: 480p", higher.overlayController.qualityView.getText().toString());
    }

    @Test
    public void qualityAndAudioChosenInOneEpisodeCarryToTheNext() throws Exception {
        threeRungs(Shell.server());
        TvPlayerActivity activity = start(202);
        option(activity, SOUND);
        choose(activity, 1);
        option(activity, QUALITY);
        // Quality 480p is picked after the audio, so the quality change must not undo the audio
        // choice.
        choose(activity, 0);
        // Choosing the quality keeps the audio chosen before it.
        assertEquals("Оригинал", activity.findSelectedTrack(1).label);
        assertEquals(480, height(activity));
        ExoPlayerImpl player = engine(activity);
        // Seeking to 300 ms before the end moves the list on to episode "1:3:21003", which must
        // start at 480 with the chosen audio.
        player.seekToCurrentItem(5, player.getDuration() - 300L);
        assertTrue(Shell.waitFor(5000, () -> "1:3:21003".equals(item(activity)) && player.isPlaying() && activity.findSelectedTrack(2) != null));
        assertTrue(Shell.waitFor(3000, () -> height(activity) == 480 && "Оригинал".equals(activity.findSelectedTrack(1).label)));
        assertEquals("Качество: 480p", activity.overlayController.qualityView.getText().toString());
        assertEquals("Озвучка: Оригинал", activity.overlayController.soundView.getText().toString());
    }
}
