/*
 * Gives each storage test a newly built repository and database before it runs, and closes the
 * database afterwards. Each repository job is wrapped in a blocking call on the IO dispatcher, so
 * tests read its result directly. Keys and ids go through the repository's normalizers before a
 * job is built, so tests may pass padded ids.
 */
package app.data.local;

import builders.CoroutineBuilders;
import io.lift.app.storage.StorageDatabase;
import java.util.HashSet;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A fresh app_storage.db per test, and the calls as the page bridge makes them. */
public abstract class StorageTestBase {
    HistoryRepository repo;

    @Before
    public void openFreshDatabase() {
        repo = open();
    }

    @After
    public void closeDatabase() throws Exception {
        StorageDatabase.instance.getOpenHelper().close();
    }

    /** The singleton as LazyPrefsProvider and ProgressStore reach it, built anew. */
    static HistoryRepository open() {
        // Both singletons must be cleared, or getInstance would hand back the repository and
        // database of the previous test.
        StorageDatabase.instance = null;
        HistoryRepository.instance = null;
        return HistoryRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /** runBlocking(Dispatchers.IO, block), as StorageJsBridge runs its reads and setJson. */
    static Object io(kotlin.jvm.functions.Function2 block) {
        return CoroutineBuilders.runBlocking(Dispatchers.getIO(), block);
    }

    String getJson(String key, String fallback) {
        // The job only ever sees the key after normalizeProgressKey, as it does on the bridge
        // path.
        return (String) io(new GetJsonCoroutine(HistoryRepository.normalizeProgressKey(key), repo, fallback, null));
    }

    boolean setJson(String key, String value) {
        return (Boolean) io(new SetJsonCoroutine(HistoryRepository.normalizeProgressKey(key), repo, value, "tv", null));
    }

    boolean isFavorite(String id) {
        return (Boolean) io(new IsFavorite(repo, HistoryRepository.normalizeContentId(id), null));
    }

    boolean isHistory(String id) {
        return (Boolean) io(new IsInHistory(repo, HistoryRepository.normalizeContentId(id), null));
    }

    static HashSet<Object> items(String json) throws Exception {
        HashSet<Object> items = new HashSet<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            // Objects count by their id string and bare items count as themselves, so mixed arrays
            // compare as one set in any order.
            items.add(item instanceof JSONObject ? ((JSONObject) item).getString("id") : item);
        }
        return items;
    }
}
