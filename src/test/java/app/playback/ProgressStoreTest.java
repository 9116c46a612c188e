/*
 * Checks that playback progress written through the store's database object comes back from
 * loadPlayback as MovieProgress or EpisodeProgress values. It also checks that older progress kept
 * in the tv_playback_progress preferences is read, copied into the database and outranked by a
 * database row for the same id. Each test builds its store after clearing the shared instances and
 * closes the database instance afterwards.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import app.data.local.HistoryRepository;
import io.lift.app.storage.StorageDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's progress: saved through the repository the way the player saves it, loaded through ProgressStore. */
@RunWith(RobolectricTestRunner.class)
public class ProgressStoreTest {
    Context context;
    ProgressStore store;

    @Before
    public void openFreshDatabase() {
        // Nulling both shared instances keeps each test from reusing the database an earlier test
        // created, so saved rows never leak between tests.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
        context = RuntimeEnvironment.getApplication();
        store = new ProgressStore(context);
    }

    @After
    public void closeDatabase() throws Exception {
        // Closes whatever database instance the test brought into being, so the next test's reset
        // does not leave an open helper behind.
        StorageDatabase.instance.getOpenHelper().close();
    }

    @Test
    public void movieAndEpisodeProgressAreSavedAndLoaded() {
        store.database.saveMovieProgress(42, 90500, 7200000, "English", 1, "native_tv_player", "Full", false);
        // The episode label is saved with surrounding spaces and loads trimmed to "5". Duration
        // and player name are stored but are not part of the loaded value.
        store.database.saveEpisodeProgress(43, 2, " 5 ", 61000, 1500000, null, null, "native_tv_player", null, true);
        assertEquals(new MovieProgress(90500, 1, "English", "Full", false), store.loadPlayback(42));
        assertEquals(new EpisodeProgress(2, "5", 61000, null, null, null, true), store.loadPlayback(43));
        // An id with nothing saved in either place loads as null.
        assertNull(store.loadPlayback(44));
    }

    @Test
    public void legacyPreferencesProgressMovesIntoTheDatabase() {
        // Legacy keys follow franchise_<id>_<field>. A movie needs only type and position, while a
        // series also carries season and episode.
        SharedPreferences preferences = context.getSharedPreferences("tv_playback_progress", 0);
        preferences.edit().putString("franchise_7_type", "movie").putLong("franchise_7_position_ms", 1234)
                .putString("franchise_8_type", "series").putInt("franchise_8_season", 3).putString("franchise_8_episode", "4").putLong("franchise_8_position_ms", 5678).commit();
        assertEquals(new MovieProgress(1234, null, null, null, false), store.loadPlayback(7));
        assertEquals(new EpisodeProgress(3, "4", 5678, null, null, null, false), store.loadPlayback(8));

        // With the preferences cleared the same values still load, which shows the first load
        // copied them into the database.
        preferences.edit().clear().commit();
        assertEquals(new MovieProgress(1234, null, null, null, false), store.loadPlayback(7));
        assertEquals(new EpisodeProgress(3, "4", 5678, null, null, null, false), store.loadPlayback(8));
    }

    @Test
    public void incompleteProgressIsNotSavedAndTheDatabaseWinsOverPreferences() {
        // Id 0, season 0 and a blank episode label are each refused, so none of the three loads
        // back.
        store.database.saveMovieProgress(0, 1000, 2000, null, null, "native_tv_player", null, false);
        store.database.saveEpisodeProgress(50, 0, "1", 1000, 2000, null, null, "native_tv_player", null, false);
        store.database.saveEpisodeProgress(51, 1, "  ", 1000, 2000, null, null, "native_tv_player", null, false);
        assertNull(store.loadPlayback(0));
        assertNull(store.loadPlayback(50));
        assertNull(store.loadPlayback(51));

        context.getSharedPreferences("tv_playback_progress", 0).edit().putString("franchise_52_type", "series").putInt("franchise_52_season", 0).putString("franchise_52_episode", "1")
                .putString("franchise_53_type", "movie").putLong("franchise_53_position_ms", 1).commit();
        // Id 53 exists in both places and the database row wins over the preferences' position 1.
        // Its negative position loads as 0, and the -1 and the blank string load as null.
        store.database.saveMovieProgress(53, -5, 2000, "English", -1, "native_tv_player", " ", false);
        // Season 0 read from preferences is rejected just as it is when saved to the database.
        assertNull(store.loadPlayback(52));
        assertEquals(new MovieProgress(0, null, "English", null, false), store.loadPlayback(53));
    }
}
