/*
 * Drives the repository's storage jobs end to end against a fresh database. Favorites and history
 * are added, listed, checked and removed, and the JSON keys are written and read back through the
 * coroutine jobs. Entries that were removed become readable again when written once more, and
 * stored data is read back after the database is closed and reopened. Listings are compared as
 * sets of ids, so their order is checked only where a test reads a position.
 */
package app.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.lift.app.storage.StorageDatabase;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage jobs, each run on a fresh app_storage.db the way the page bridge and the player call them. */
@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest extends StorageTestBase {
    @Test
    public void favoritesAndHistoryAreAddedListedCheckedAndRemoved() throws Exception {
        assertTrue(repo.addFavorite("101", "tv"));
        // The padded id is trimmed on add, so the listing holds 202 and the padded lookup further
        // down still finds it.
        assertTrue(repo.addFavorite(" 202 ", "tv"));
        assertTrue(repo.addHistory("303", "tv"));
        assertTrue(repo.addHistory("404", "mobile"));
        assertEquals(new HashSet<>(List.of("101", "202")), items((String) io(new LoadFavoriteIdsSuspend(500, repo, null))));
        assertEquals(new HashSet<>(List.of("303", "404")), items((String) io(new RecentHistoryIds(500, repo, null))));
        assertTrue(isFavorite(" 202"));
        assertFalse(isFavorite("303"));
        assertTrue(isHistory("303"));

        assertTrue(repo.removeFavorite("101", "tv"));
        assertTrue(repo.removeHistory("404", "tv"));
        assertFalse(isFavorite("101"));
        assertFalse(isHistory("404"));
        // With one entry left, the listing is a JSON array of bare id strings, so the exact text
        // can be compared.
        assertEquals("[\"202\"]", io(new LoadFavoriteIdsSuspend(500, repo, null)));
        assertEquals("[\"303\"]", io(new RecentHistoryIds(500, repo, null)));
    }

    @Test
    public void setJsonAndGetJsonServeTheSixKeysAndReplaceSnapshots() throws Exception {
        // Each plain key reads as the caller's fallback until it is set, then returns exactly the
        // text that was stored.
        for (String key : new String[] {"catalog_filters_v1", "catalog_active_tab_v1", "auth_session_v1"}) {
            assertEquals("{}", getJson(key, "{}"));
            assertTrue(setJson(key, "{\"v\":\"" + key + "\"}"));
            assertEquals("{\"v\":\"" + key + "\"}", getJson(key, "{}"));
        }
        repo.addFavorite("1", "tv");
        repo.addHistory("2", "tv");
        // Setting favorites_v1 replaces the whole list, so the favorite added above is gone.
        // Entries may be objects with id and updatedAt or bare numbers, and both come back as
        // objects whose id is a string.
        assertTrue(setJson("favorites_v1", "[{\"id\":\"10\",\"updatedAt\":2000},11]"));
        assertTrue(setJson("watched_v1", "[\"20\"]"));
        assertFalse(isFavorite("1"));
        assertFalse(isHistory("2"));
        JSONObject dated = new JSONArray(getJson("favorites_v1", "[]")).getJSONObject(1); // "11" has no time, so it sorts first as now
        assertEquals("10", dated.getString("id"));
        assertEquals(2000, dated.getLong("updatedAt"));
        assertEquals(new HashSet<>(List.of("10", "11")), items(getJson("favorites_v1", "[]")));
        assertEquals(new HashSet<>(List.of("20")), items(getJson("watched_v1", "[]")));

        repo.saveMovieProgress(5, 1000, 2000, null, null, "native_tv_player", null, false);
        // The snapshot replaces the saved movie progress. Its entry is keyed by contentId 7, and a
        // position of 90.5 seconds is stored as 90500 ms with source tv, the source that setJson
        // passes.
        assertTrue(setJson("playback_progress_v1", "{\"x\":{\"contentId\":\"7\",\"position\":90.5,\"season\":1,\"episode\":\"2\"}}"));
        JSONObject progress = new JSONObject(getJson("playback_progress_v1", "{}"));
        assertEquals(1, progress.length());
        assertEquals(90500, progress.getJSONObject("7").getLong("positionMs"));
        assertEquals("tv", progress.getJSONObject("7").getString("source"));
    }

    @Test
    public void removeClearsWhatAKeyHolds() throws Exception {
        setJson("catalog_filters_v1", "{\"a\":1}");
        setJson("auth_session_v1", "{\"token\":\"t\"}");
        repo.addFavorite("1", "tv");
        repo.addHistory("2", "tv");
        repo.saveMovieProgress(3, 1000, 2000, null, null, "native_tv_player", null, false);
        // removeKey reports true for each supported key; reads then give the fallback, an empty
        // array or an empty object, while an unsupported key gives false.
        for (String key : new String[] {"catalog_filters_v1", "auth_session_v1", "favorites_v1", "watched_v1", "playback_progress_v1"}) {
            assertTrue(key, repo.removeKey(key, "tv"));
        }
        assertEquals("none", getJson("catalog_filters_v1", "none"));
        assertEquals("none", getJson("auth_session_v1", "none"));
        assertEquals("[]", getJson("favorites_v1", "[]"));
        assertEquals("[]", getJson("watched_v1", "[]"));
        assertEquals("{}", getJson("playback_progress_v1", "{}"));
        assertFalse(repo.removeKey("other_v1", "tv"));
    }

    @Test
    public void softDeletedRowsStayHiddenAndComeBackOnUpsert() throws Exception {
        repo.addFavorite("9", "tv");
        repo.addHistory("9", "tv");
        setJson("catalog_active_tab_v1", "\"movies\"");
        repo.removeFavorite("9", "tv");
        repo.removeHistory("9", "tv");
        repo.removeKey("catalog_active_tab_v1", "tv");
        assertFalse(isFavorite("9"));
        assertEquals("[]", getJson("watched_v1", "[]"));
        assertEquals("gone", getJson("catalog_active_tab_v1", "gone"));

        // Adding the same id or setting the same key again makes the hidden entries readable once
        // more.
        repo.addFavorite("9", "tv");
        repo.addHistory("9", "tv");
        setJson("catalog_active_tab_v1", "\"series\"");
        assertTrue(isFavorite("9"));
        assertTrue(isHistory("9"));
        assertEquals("\"series\"", getJson("catalog_active_tab_v1", "gone"));
    }

    @Test
    public void dataSurvivesClosingAndReopeningTheDatabase() throws Exception {
        repo.addFavorite("77", "tv");
        setJson("catalog_filters_v1", "{\"year\":2020}");
        // Closing the open helper, and clearing the singletons in open, forces the next reads to
        // come from a newly opened database.
        StorageDatabase.instance.getOpenHelper().close();

        repo = open();
        assertTrue(isFavorite("77"));
        assertEquals("{\"year\":2020}", getJson("catalog_filters_v1", "{}"));
    }
}
