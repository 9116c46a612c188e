/*
 * Pins the limits and failure paths of the storage repository. Content ids of up to 128 characters
 * pass, while longer or blank ones are refused. Malformed setJson payloads leave stored data
 * untouched, and progress snapshot entries are read back by ProgressStore under fixed rules. A
 * database whose table does not match its entity fails on first read, while writes just return
 * false.
 */
package app.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import app.playback.EpisodeProgress;
import app.playback.MovieProgress;
import app.playback.ProgressStore;
import java.io.File;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths the storage jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest extends StorageTestBase {

    @Test
    public void idsAndKeysPastTheirLimitsOrBlankAreRefused() {
        String id128 = "1".repeat(128);
        assertTrue(repo.addFavorite(id128, "tv"));
        assertFalse(repo.addFavorite(id128 + "1", "tv"));
        assertFalse(repo.addHistory("   ", "tv"));
        assertTrue(isFavorite(id128));
        // A key of 97 characters, favorites_v1 plus padding, is refused and the favorite stays.
        assertFalse(repo.removeKey("favorites_v1" + "x".repeat(85), "tv"));
        assertTrue(isFavorite(id128));
    }

    @Test
    public void badSetJsonPayloadsAreRefusedAndKeepWhatIsStored() throws Exception {
        repo.addFavorite("1", "tv");
        repo.addHistory("2", "tv");
        // None of these three entries carries a usable id, so the whole array is refused and
        // favorite 1 survives.
        assertFalse(setJson("favorites_v1", "[{\"title\":\"x\"}, null, \"   \"]"));
        assertFalse(setJson("watched_v1", "{\"id\":\"3\"}"));
        assertFalse(setJson("playback_progress_v1", "[]"));
        assertFalse(setJson("unknown_v1", "{}"));
        assertTrue(isFavorite("1"));
        assertTrue(isHistory("2"));
        assertEquals("fallback", getJson("unknown_v1", "fallback"));
        // An empty array is accepted and clears the favorites.
        assertTrue(setJson("favorites_v1", "[]"));
        assertEquals(0, new JSONArray(getJson("favorites_v1", "[]")).length());
    }

    @Test
    public void progressSnapshotRowsTakeTheirKeyKindAndPositionByTheRules() {
        assertTrue(setJson("playback_progress_v1", "{"
                + "\"55:s1e2\":{\"season\":1,\"episode\":\"2\",\"positionMs\":1000,\"updatedAt\":10},"
                + "\"old\":{\"id\":\"55\",\"season\":1,\"episode\":\" 3 \",\"positionMs\":2000,\"updatedAt\":20},"
                + "\"66\":{\"kind\":\"MOVIE\",\"season\":-1,\"episode\":\"9\",\"position\":\"1,5\"},"
                + "\"77\":{\"season\":0,\"episode\":\"1\",\"durationMs\":5}}"));
        ProgressStore store = new ProgressStore(RuntimeEnvironment.getApplication());
        // Both 55:s1e2 and old resolve to content 55; the one returned is the entry with updatedAt
        // 20, with its episode trimmed to 3.
        assertEquals(new EpisodeProgress(1, "3", 2000, null, null, null, false), store.loadPlayback(55));
        // kind MOVIE overrides season and episode, and the position 1,5 written with a comma is
        // read as 1.5 seconds, so 1500 ms.
        assertEquals(new MovieProgress(1500, null, null, null, false), store.loadPlayback(66));
        // Season 0 gives a movie, and with no position the resume point is 0 ms.
        assertEquals(new MovieProgress(0, null, null, null, false), store.loadPlayback(77));
    }

    @Test
    public void aDatabaseWhoseSchemaDiffersFailsValidationOnOpen() throws Exception {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("app_storage.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // A favorites table with only two columns, at version 1, does not match what the entity
        // expects.
        old.execSQL("CREATE TABLE favorites (contentId TEXT NOT NULL PRIMARY KEY, payloadJson TEXT NOT NULL)");
        old.setVersion(1);
        old.close();
        repo = open();
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> isFavorite("1"));
        assertTrue(error.getMessage(), error.getMessage().contains("favorites(io.lift.app.storage.FavoriteEntity)"));
        // Reads surface the validation error, while addFavorite catches it and returns false.
        assertFalse(repo.addFavorite("1", "tv"));
    }
}
