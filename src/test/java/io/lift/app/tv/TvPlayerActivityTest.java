/*
 * Runs TvPlayerActivity against the server from Shell.server() and the playlist JSON files under
 * stubs/server/data, with the StorageDatabase and HistoryRepository singletons reset before each
 * test. Tests start the player with the extras the TV face sends, through start or open. They then
 * check the ExoPlayerImpl, the overlay's mode and focus indexes, and the stats hits the server
 * recorded. Keys go through key, and timed work through Shell.run and Shell.waitFor. Series media
 * ids are checked as season:episode followed by a third field, so "2:1:22001" is season 2, episode
 * 1.
 */
package io.lift.app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.data.local.HistoryRepository;
import app.playback.ProgressStore;
import io.lift.app.storage.StorageDatabase;
import app.player.OverlayMode;
import app.player.PlayerControls;
import androidx.media3.exoplayer.ExoPlayerImpl;
import io.lift.app.Shell;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerActivityTest {
    /**
     * This host is both the api_base_url the player gets and the directory that playlist() reads
     * stored responses from.
     */
    private static final String API = "api.site.test";

    @Before
    public void freshDatabase() {
        // Clearing the static instances makes each test open a new database and repository, so
        // progress saved in one test cannot shape another's start item.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
    }

    @After
    public void closeDatabase() throws Exception {
        // Closed only if the test created a database.
        if (StorageDatabase.instance != null) {
            StorageDatabase.instance.getOpenHelper().close();
        }
    }

    /** Starts the player as the TV page does. */
    static ActivityController<TvPlayerActivity> start(int playlistId, Integer season, String episode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvPlayerActivity.class);
        intent.putExtra("playlist_id", playlistId);
        intent.putExtra("api_base_url", "https://" + API + "/");
        // season and episode are put only when given, matching the face, which omits them when it
        // has none.
        if (season != null) {
            intent.putExtra("start_season", season.intValue());
        }
        if (episode != null) {
            intent.putExtra("start_episode", episode);
        }
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup();
    }

    /** Starts the player as the TV page does, and waits until it plays. */
    static TvPlayerActivity open(int playlistId, Integer season, String episode) throws Exception {
        TvPlayerActivity activity = start(playlistId, season, episode).get();
        // The waitFor result is ignored: after 15000 ms open returns anyway, and each caller
        // asserts the state it expects.
        Shell.waitFor(15000, () -> engine(activity).isPlaying() || activity.isFinishing() || activity.unavailableText.getVisibility() == View.VISIBLE);
        return activity;
    }

    static ExoPlayerImpl engine(TvPlayerActivity activity) {
        return activity.playbackController.player;
    }

    static String item(TvPlayerActivity activity) {
        return engine(activity).getCurrentMediaItem().mediaId;
    }

    static void key(TvPlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // idle() runs everything queued now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first stats hit of this type, waiting for it up to 5 s. */
    static StandInServer.Hit stats(StandInServer server, String type) throws Exception {
        // Waits up to 5000 ms for a hit of this type, then returns the first one, or null if none
        // came.
        Shell.waitFor(5000, () -> server.hits("/stats").stream().anyMatch(hit -> type.equals(hit.param("type"))));
        return server.hits("/stats").stream().filter(hit -> type.equals(hit.param("type"))).findFirst().orElse(null);
    }

    static String playlist(String id) throws Exception {
        // Reads the file the server serves, so a test can change the JSON and serve it again with
        // respond.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", API, "playlist", id)), StandardCharsets.UTF_8);
    }

    @Test
    public void aMovieOpensAndPlaysWithItsOrderedAudio() throws Exception {
        Shell.server();
        TvPlayerActivity activity = open(101, null, null);
        assertEquals("5101", item(activity));
        // No hardware AV1 decoder here, so the VP9 stream is chosen.
        assertTrue(engine(activity).getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/m101/vp9.json"));
        assertEquals("Тестовый фильм", activity.overlayController.titleView.getText().toString());
        // The first audio in the playlist's UI order is the second manifest track, and it plays.
        Shell.waitFor(3000, () -> "Дубляж".equals(activity.overlayController.soundName));
        assertEquals("Дубляж", activity.overlayController.soundName);
        assertEquals("Дубляж", activity.findSelectedTrack(1).label);
        // A gain of at least 1000 ms over 1500 ms of run time shows playback is really advancing.
        long start = engine(activity).getCurrentPosition();
        Shell.run(1500);
        assertTrue(engine(activity).getCurrentPosition() - start >= 1000);
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }

    @Test
    public void aSeriesOpensAtTheServersCurrentEpisode() throws Exception {
        StandInServer server = Shell.server();
        TvPlayerActivity activity = open(202, null, null);
        // With no start extras and no saved progress, the player starts at the playlist's current
        // entry, season 1 episode 2.
        assertEquals("1:2:21002", item(activity));
        // Seasons and episodes in number order; the blocked season and the episode without a stream are left out.
        assertEquals(5, activity.playlistItems.size());
        // "2/5" is the item's place among all five playable episodes across seasons.
        assertEquals("2/5", activity.overlayController.episodeCounterView.getText().toString());
        // The episode without a stream is reported with hit "player_error" and its episode number.
        StandInServer.Hit missing = stats(server, "missing_stream_url");
        assertEquals("player_error", missing.param("hit"));
        assertEquals("4", missing.param("episode"));
    }

    @Test
    public void theStartItemIsTheRequestedEpisodeThenSavedProgressThenTheCurrentThenTheFirst() throws Exception {
        StandInServer server = Shell.server();
        // Saved progress puts season 1 episode "3" at 60000 ms of 1500000 ms.
        new ProgressStore(RuntimeEnvironment.getApplication()).database.saveEpisodeProgress(202, 1, "3", 60000L, 1500000L, null, null, "native_tv_player", null, false);
        // The requested season 2 and episode " 1 " win over the saved progress; the padded episode
        // still matches episode 1. The position under 60000 ms shows the saved offset was not
        // applied.
        TvPlayerActivity requested = open(202, 2, " 1 ");
        assertEquals("2:1:22001", item(requested));
        assertTrue(engine(requested).getCurrentPosition() < 60000L);

        // Without a request, the saved episode wins and playback resumes at its saved 60000 ms.
        TvPlayerActivity resumed = open(202, null, null);
        assertEquals("1:3:21003", item(resumed));
        assertTrue(engine(resumed).getCurrentPosition() >= 60000L);

        // Now the saved episode "9" and the requested season 5 episode "1" both match no item, so
        // the start falls through to the playlist's current entry.
        new ProgressStore(RuntimeEnvironment.getApplication()).database.saveEpisodeProgress(202, 1, "9", 60000L, 1500000L, null, null, "native_tv_player", null, false);
        TvPlayerActivity current = open(202, 5, "1");
        assertEquals("1:2:21002", item(current));

        JSONObject noCurrent = new JSONObject(playlist("202"));
        // With current removed, only the first item remains as the start: season 1 episode 1.
        noCurrent.remove("current");
        server.respond(API, "/playlist/202", 200, "application/json", noCurrent.toString());
        TvPlayerActivity first = open(202, null, null);
        assertEquals("1:1:21001", item(first));
    }

    @Test
    public void withNoUsableStreamTheUnavailableMessageShows() throws Exception {
        StandInServer server = Shell.server();
        JSONObject movie = new JSONObject(playlist("101"));
        // An empty streams object leaves the movie with no stream to play.
        movie.put("streams", new JSONObject());
        server.respond(API, "/playlist/101", 200, "application/json", movie.toString());
        TvPlayerActivity activity = open(101, null, null);
        assertEquals(View.VISIBLE, activity.unavailableText.getVisibility());
        assertEquals("Видео недоступно", activity.unavailableText.getText().toString());
        assertEquals(View.GONE, activity.progressView.getVisibility());
        // For a movie, the missing_stream_url hit carries content_type "movie".
        assertEquals("movie", stats(server, "missing_stream_url").param("content_type"));
        key(activity, KeyEvent.KEYCODE_BACK);
        Shell.run(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBarAndEachButtonWorkByKey() throws Exception {
        Shell.server();
        TvPlayerActivity activity = open(202, null, null);
        PlayerControls controls = activity.overlayController;
        ExoPlayerImpl player = engine(activity);
        // Back first brings the overlay to HIDDEN, so the OK presses below start from a known
        // state.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(OverlayMode.HIDDEN, controls.uiState);
        // OK shows the bar with play/pause focused; OK there pauses and plays.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(OverlayMode.BAR, controls.uiState);
        // Focus starts on index 4, the play/pause button, whose second child is the label that
        // reads "Play" while paused.
        assertEquals(4, controls.controlIndex);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        assertEquals("Play", ((TextView) ((android.view.ViewGroup) controls.controlButtons.get(4)).getChildAt(1)).getText().toString());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isPlaying());
        // Rewind and forward step 30 s.
        player.seekToCurrentItem(5, 100000L);
        // Left moves focus from 4 to 3, and OK there steps back 30000 ms to about 70000; the 1000
        // ms margin allows for playback between keys.
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        long back = player.getCurrentPosition();
        assertTrue(back >= 70000L && back < 71000L);
        // Two rights move focus from 3 to 5, and OK steps 30000 ms forward from about 70000 to at
        // least 100000.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.getCurrentPosition() >= 100000L);
        // Next and previous episode.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Shell.waitFor(10000, () -> "1:3:21003".equals(item(activity)) && player.isPlaying()));
        assertEquals("3/5", controls.episodeCounterView.getText().toString());
        controls.controlIndex = 2;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Shell.waitFor(10000, () -> "1:2:21002".equals(item(activity)) && player.isPlaying()));
        // Settings opens the options, subtitles the subtitle list; back returns.
        controls.controlIndex = 0;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(OverlayMode.OPTIONS, controls.uiState);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, controls.optionsIndex);
        key(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(OverlayMode.BAR, controls.uiState);
        // Index 7 opens VALUE_LIST; down and OK pick its second entry, after which the overlay
        // returns to BAR.
        controls.controlIndex = 7;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(OverlayMode.VALUE_LIST, controls.uiState);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Русские", activity.findSelectedTrack(3).label);
        assertEquals(OverlayMode.BAR, controls.uiState);
        // Exit closes the player.
        controls.controlIndex = 8;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Shell.run(100);
        assertFalse(player.getPlayWhenReady());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherEpisodeIsPickedFromTheEpisodeList() throws Exception {
        Shell.server();
        TvPlayerActivity activity = open(202, null, null);
        PlayerControls controls = activity.overlayController;
        // Index 1 opens the EPISODES list.
        controls.controlIndex = 1;
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(OverlayMode.EPISODES, controls.uiState);
        // The season list starts on the current season; down and OK open season 2.
        assertEquals(0, controls.episodeIndex);
        // Down and OK move from season 1 at index 0 to season 2; in its episode list, down and OK
        // pick the second episode, 2:2. That is the last of the five items, so the counter reads
        // "5/5".
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Сезон 2", controls.episodesTitle.getText().toString());
        assertEquals("Серия Финал", ((TextView) controls.episodeViews.get(1)).getText().toString());
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Shell.waitFor(10000, () -> "2:2:22002".equals(item(activity)) && engine(activity).isPlaying()));
        assertEquals(Integer.valueOf(2), activity.currentSeason);
        assertEquals("2", activity.currentEpisode);
        assertEquals("5/5", controls.episodeCounterView.getText().toString());
    }

    @Test
    public void backClosesThePlayerAndLeftRightSeekWhileTheBarIsHidden() throws Exception {
        Shell.server();
        TvPlayerActivity activity = open(101, null, null);
        PlayerControls controls = activity.overlayController;
        ExoPlayerImpl player = engine(activity);
        // Back hides the bar, so left and right seek instead of moving focus.
        key(activity, KeyEvent.KEYCODE_BACK);
        player.seekToCurrentItem(5, 60000L);
        // Each press adds 10000 ms to a pending seekPosition: 60000 plus two presses gives 80000.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Long.valueOf(80000L), controls.seekPosition);
        // The pending seek is applied after a delay; 1200 ms of run time lets it land, and the
        // 2000 ms range allows for playback since then.
        Shell.run(1200);
        assertTrue(player.getCurrentPosition() >= 80000L && player.getCurrentPosition() < 82000L);
        // From the hidden state, two back presses end with the player finishing.
        key(activity, KeyEvent.KEYCODE_BACK);
        key(activity, KeyEvent.KEYCODE_BACK);
        Shell.run(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlaylistThatDoesNotLoadOrParseClosesThePlayer() throws Exception {
        StandInServer server = Shell.server();
        // A 404 response and a truncated JSON body each leave the player finishing instead of
        // playing.
        server.respond(API, "/playlist/101", 404, "text/plain", "not found");
        assertTrue(open(101, null, null).isFinishing());
        server.respond(API, "/playlist/101", 200, "application/json", "{\"title\": \"broken\"");
        assertTrue(open(101, null, null).isFinishing());
    }
}
