/*
 * Robolectric tests of the storage bridge that the page reaches as AndroidStorageBridge. Each test
 * launches the mobile face through WebAppBridgeTest.face, takes the bridge registered on its
 * WebView and calls it the way page script would. Writes are read back through the bridge's own
 * getters inside Shell.waitFor. The rows are then checked by opening app_storage.db read-only.
 * Setup clears the cached database and history instances so each test starts fresh, and teardown
 * closes the open helper.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.local.HistoryRepository;
import io.lift.app.Shell;
import io.lift.app.storage.StorageDatabase;

/** AndroidStorageBridge called as the page calls it, with the rows it leaves in app_storage.db. */
@RunWith(RobolectricTestRunner.class)
public class StorageJsBridgeTest {
    @Before
    public void freshDatabase() {
        // Static instances outlive a single test, so they are cleared to make the next use create
        // new ones.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
    }

    @After
    public void closeDatabase() throws Exception {
        // Close only when something opened the database; a test that never touched storage leaves
        // instance null.
        if (StorageDatabase.instance != null) StorageDatabase.instance.getOpenHelper().close();
    }

    @Test
    public void favoritesAndHistoryFromThePageAreAddedListedAndRemoved() throws Exception {
        Shell.server();
        MainWebActivity activity = WebAppBridgeTest.face();
        StorageJsBridge bridge = storage(activity);
        assertTrue(bridge.isAvailable());
        // Ids are trimmed, so " 101 " is stored as 101, and a blank id is refused with false.
        assertTrue(bridge.addFavoriteId(" 101 "));
        // setFavoriteId with true adds like addFavoriteId; with false it removes, as the second
        // half shows.
        assertTrue(bridge.setFavoriteId("202", true));
        assertTrue(bridge.addHistoryId("303"));
        assertTrue(bridge.setHistoryId("404", true));
        assertFalse(bridge.addFavoriteId(" "));
        // A true from an add only means the call was accepted. The rows reach the getters later,
        // hence the wait.
        assertTrue(Shell.waitFor(5000, () -> bridge.isFavoriteId("101") && bridge.isFavoriteId("202") && bridge.isHistoryId("303") && bridge.isHistoryId("404")));
        assertFalse(bridge.isFavoriteId("303"));
        assertEquals(2, new org.json.JSONArray(bridge.getFavoriteIdsJson()).length());
        assertEquals(2, new org.json.JSONArray(bridge.getHistoryIdsJson()).length());
        // Each of the four rows records the face that wrote it, which is mobile here.
        assertEquals("mobile mobile mobile mobile", rows(activity, "SELECT source FROM favorites UNION ALL SELECT source FROM history"));

        assertTrue(bridge.removeFavoriteId("101"));
        assertTrue(bridge.setFavoriteId("202", false));
        assertTrue(bridge.removeHistoryId("303"));
        assertTrue(bridge.setHistoryId("404", false));
        // The id lists show only rows not marked deleted, so both drop to empty arrays.
        assertTrue(Shell.waitFor(5000, () -> "[]".equals(bridge.getFavoriteIdsJson()) && "[]".equals(bridge.getHistoryIdsJson())));
        // Removed rows stay, marked deleted.
        assertEquals("4", rows(activity, "SELECT (SELECT COUNT(*) FROM favorites WHERE deletedAt IS NOT NULL) + (SELECT COUNT(*) FROM history WHERE deletedAt IS NOT NULL)"));
    }

    @Test
    public void jsonKeysAndPlaybackProgressFromThePage() throws Exception {
        Shell.server();
        MainWebActivity activity = WebAppBridgeTest.face();
        StorageJsBridge bridge = storage(activity);
        // setJson stores only parseable JSON; a broken value gets false.
        assertTrue(bridge.setJson("catalog_filters_v1", "{\"genre\":\"drama\"}"));
        assertEquals("{\"genre\":\"drama\"}", bridge.getJson("catalog_filters_v1", "{}"));
        assertFalse(bridge.setJson("catalog_filters_v1", "{broken"));
        // A key that holds nothing returns the caller's default unchanged.
        assertEquals("fallback", bridge.getJson("other_v1", "fallback"));
        assertTrue(bridge.remove("catalog_filters_v1"));
        assertEquals("{}", bridge.getJson("catalog_filters_v1", "{}"));

        // One entry in the shape of the playback_progress_v1 snapshot's entries; a non-numeric id is not saved.
        assertTrue(bridge.savePlaybackProgressJson("{\"id\":\"tt1\",\"positionMs\":5}"));
        // Seconds in position become positionMs, so 90.5 becomes 90500. The string episode is
        // stored as the number 2, and an entry with season and episode is of kind series.
        assertTrue(bridge.savePlaybackProgressJson("{\"id\":202,\"season\":1,\"episode\":\"2\",\"position\":90.5,\"durationMs\":3000000,\"audioTitle\":\"RU\",\"audioTrack\":1}"));
        // contentId is accepted in place of id, and an entry with no season or episode is of kind
        // movie.
        assertTrue(bridge.savePlaybackProgressJson("{\"contentId\":\"101\",\"positionMs\":1000}"));
        // Waiting for 101 covers the last save, and Shell.run gives any other queued work time to
        // finish. The snapshot then holds two entries, because tt1 was not stored.
        assertTrue(Shell.waitFor(5000, () -> bridge.getJson("playback_progress_v1", "{}").contains("\"101\"")));
        Shell.run(100);
        JSONObject progress = new JSONObject(bridge.getJson("playback_progress_v1", "{}"));
        assertEquals(2, progress.length());
        JSONObject episode = progress.getJSONObject("202");
        assertEquals(90500L, episode.getLong("positionMs"));
        assertEquals("RU", episode.getString("audioTitle"));
        assertEquals("mobile", episode.getString("source"));
        assertEquals("movie", progress.getJSONObject("101").getString("kind"));
        // The snapshot entry matches the playback_progress row keyed by the content id, with the
        // source that wrote it.
        assertEquals("series 1 2 90500 3000000 mobile", rows(activity, "SELECT kind, season, episode, positionMs, durationMs, source FROM playback_progress WHERE progressKey = '202'"));

        // Removing the snapshot key clears all progress. Removing a key that was never set returns
        // false.
        assertTrue(bridge.remove("playback_progress_v1"));
        assertEquals("{}", bridge.getJson("playback_progress_v1", "{}"));
        assertFalse(bridge.remove("other_v1"));
    }

    @Test
    public void anUntrustedPageGetsNeutralValuesAndChangesNothing() throws Exception {
        Shell.server();
        MainWebActivity activity = WebAppBridgeTest.face();
        StorageJsBridge bridge = storage(activity);
        // Data is written first while the page is still trusted, so the refusals below are checked
        // against real rows.
        assertTrue(bridge.setJson("auth_session_v1", "{\"token\":\"t\"}"));
        assertTrue(bridge.addFavoriteId("101"));
        assertTrue(bridge.addHistoryId("303"));
        assertTrue(Shell.waitFor(5000, () -> bridge.isFavoriteId("101") && bridge.isHistoryId("303")));

        // A page started on another host makes the bridge treat the page as untrusted from then
        // on.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://elsewhere.test/", null);
        assertFalse(bridge.isAvailable());
        assertFalse(bridge.isFavoriteId("101"));
        assertFalse(bridge.isHistoryId("303"));
        assertEquals("[]", bridge.getFavoriteIdsJson());
        assertEquals("[]", bridge.getHistoryIdsJson());
        // The caller's default comes back unchanged, and a null default comes back as the string
        // null.
        assertEquals("none", bridge.getJson("auth_session_v1", "none"));
        assertEquals("null", bridge.getJson("auth_session_v1", null));
        assertFalse(bridge.setJson("auth_session_v1", "{}"));
        assertFalse(bridge.remove("auth_session_v1"));
        assertFalse(bridge.addFavoriteId("102"));
        assertFalse(bridge.setFavoriteId("101", false));
        assertFalse(bridge.removeFavoriteId("101"));
        assertFalse(bridge.addHistoryId("304"));
        assertFalse(bridge.setHistoryId("303", false));
        assertFalse(bridge.removeHistoryId("303"));
        assertFalse(bridge.savePlaybackProgressJson("{\"id\":5}"));
        // Gives any write that slipped through time to land before the database is read.
        Shell.run(200);
        // Only the rows written before the switch remain: both ids and the token JSON, which is
        // stored in catalog_filters. No playback_progress row was added.
        assertEquals("101 303 {\"token\":\"t\"}", rows(activity,
                "SELECT contentId FROM favorites WHERE deletedAt IS NULL UNION ALL SELECT contentId FROM history WHERE deletedAt IS NULL"
                        + " UNION ALL SELECT valueJson FROM catalog_filters WHERE deletedAt IS NULL UNION ALL SELECT progressKey FROM playback_progress"));
    }

    private static StorageJsBridge storage(MainWebActivity activity) {
        // The object registered under the name page script calls, read from the shadow WebView.
        return (StorageJsBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidStorageBridge");
    }

    /** The values of a query's rows, space-separated, read straight from the database file. */
    private static String rows(MainWebActivity activity, String sql) {
        StringBuilder out = new StringBuilder();
        // OPEN_READONLY reads the file the app wrote without changing it. try-with-resources
        // closes the cursor first, then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("app_storage.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The values of all rows and columns join into one flat string, so row
                    // boundaries do not show. getString also turns numbers into text, as with
                    // 90500.
                    out.append(out.length() == 0 ? "" : " ").append(cursor.getString(i));
                }
            }
        }
        return out.toString();
    }
}
