/*
 * Keeps favorites, history, playback progress and catalog filters in a shared Room database. Ids
 * arrive either from single user actions or from JSON snapshots. Every incoming id is trimmed and
 * length-checked, and an id inside a JSON entry is taken from the first usable key in a fixed list
 * of candidates. Snapshot appliers read the current rows, reduce the snapshot to one entry per id,
 * and run a replacement task in one transaction; the id snapshots skip this when nothing differs.
 * The instance methods stamp the current time and block the caller on the IO dispatcher until a
 * task returns.
 */
package app.data.local;

import android.content.Context;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import builders.CoroutineBuilders;
import io.lift.app.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import text.ScreenFloatValueRegEx;
import text.StringUtils;

/**
 * Local store for favorites, history and playback progress.
 */
public final class HistoryRepository {

    public static final HistoryRepositoryCompanion Companion = new HistoryRepositoryCompanion();
    /**
     * Declared volatile, so a value written by one thread is visible to the others.
     */
    public static volatile HistoryRepository instance;

    public final StorageDatabase database;
    public final LocalLibraryDao dao;

    /**
     * Reuses the process-wide StorageDatabase and creates it at most once, using double-checked
     * locking on StorageDatabase.lock.
     */
    public HistoryRepository(Context context) {
        HistoryRepositoryCompanion databaseLock = StorageDatabase.lock;
        StorageDatabase current = StorageDatabase.instance;
        if (current == null) {
            synchronized (databaseLock) {
                // Read again under the lock, so a thread that was waiting does not build a second
                // database after another thread has already built one.
                current = StorageDatabase.instance;
                if (current == null) {
                    // The application context is used so the database does not keep a reference to
                    // a short-lived caller context.
                    Context applicationContext = context.getApplicationContext();
                    if (StringsKt.isBlank("app_storage.db")) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    RoomDatabase built = new RoomDatabase.Builder(applicationContext).build();
                    StorageDatabase.instance = (StorageDatabase) built;
                    current = (StorageDatabase) built;
                }
            }
        }
        this.database = current;
        this.dao = database.getDao();
    }

    /**
     * Serializes the ids to a JSON array string in list order, for example ["7","9"].
     */
    public static final String toJsonArrayString(HistoryRepository repository, ArrayList<String> ids) {
        JSONArray array = new JSONArray();
        for (String id : ids) {
            array.put(id);
        }
        return array.toString();
    }

    /**
     * Replaces the active favorites with the ids in a JSON snapshot, and skips the write when
     * nothing changed.
     */
    public static final void applyFavoritesSnapshot(HistoryRepository repository, JSONArray ids, String source) {
        List<IdSnapshotItem> items = parseIdsSnapshot(ids);
        // An array that had entries but yielded no valid id is rejected rather than treated as an
        // empty list. An empty array passes and is compared as an empty snapshot.
        if (ids.length() > 0 && items.isEmpty()) {
            throw new IllegalArgumentException("favorites_snapshot_has_no_valid_ids");
        }
        ArrayList<String> snapshotIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (IdSnapshotItem item : items) {
            snapshotIds.add(item.contentId);
        }
        LocalLibraryDao dao = repository.dao;
        // Stored active ids come back newest first, and the list comparison below depends on
        // order. The same ids in a different order still trigger a rewrite.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT contentId FROM favorites WHERE deletedAt IS NULL ORDER BY updatedAt DESC", 0);
        ((RoomDatabase) dao.database).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query);
        ArrayList<String> storedIds;
        try {
            storedIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                storedIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            // Runs in finally, so the cursor is closed and the pooled query released even if
            // reading fails.
            cursor.close();
            query.release();
        }
        // Only rewrite the table when the stored ids differ from the snapshot.
        if (!Intrinsics.areEqual(storedIds, snapshotIds)) {
            // Runs inside one transaction. The only difference from the history variant is the
            // last argument: 0 here, 1 there.
            repository.database.runInTransaction(new ReplaceIdsSnapshotTask(repository, source, items, 0));
        }
    }

    /**
     * Same flow as applyFavoritesSnapshot, applied to the history table.
     */
    public static final void applyHistorySnapshot(HistoryRepository repository, JSONArray ids, String source) {
        List<IdSnapshotItem> items = parseIdsSnapshot(ids);
        if (ids.length() > 0 && items.isEmpty()) {
            throw new IllegalArgumentException("history_snapshot_has_no_valid_ids");
        }
        ArrayList<String> snapshotIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (IdSnapshotItem item : items) {
            snapshotIds.add(item.contentId);
        }
        LocalLibraryDao dao = repository.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT contentId FROM history WHERE deletedAt IS NULL ORDER BY updatedAt DESC", 0);
        ((RoomDatabase) dao.database).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query);
        ArrayList<String> storedIds;
        try {
            storedIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                storedIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Only rewrite the table when the stored ids differ from the snapshot.
        if (!Intrinsics.areEqual(storedIds, snapshotIds)) {
            repository.database.runInTransaction(new ReplaceIdsSnapshotTask(repository, source, items, 1));
        }
    }

    /**
     * Merges a progress snapshot keyed by arbitrary strings into one entry per content id, then
     * writes all entries in one transaction.
     */
    public static final void applyProgressSnapshot(HistoryRepository repository, JSONObject snapshot, String source)
            throws JSONException {
        // One clock reading is the fallback updatedAt for every entry and is also passed to the
        // task.
        long currentTimeMillis = System.currentTimeMillis();
        LinkedHashMap<String, JSONObject> progressByKey = new LinkedHashMap<>();
        LinkedHashMap<String, Long> updatedAtByKey = new LinkedHashMap<>();
        Iterator<String> keys = snapshot.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject information = snapshot.optJSONObject(key);
            // Values that are not JSON objects are skipped.
            if (information == null) {
                continue;
            }
            String progressKey = extractContentId(information);
            if (progressKey == null) {
                // Fall back to an id taken from the snapshot key itself.
                progressKey = StringsKt.trim(StringUtils.substringBefore(key, ":")).toString();
                // If the key's prefix is blank, no id is left and the entry is dropped. This
                // fallback id is trimmed but not length-checked the way extracted ids are.
                if (StringsKt.isBlank(progressKey)) {
                    progressKey = null;
                }
                if (progressKey == null) {
                    continue;
                }
            }
            Long updatedAt = null;
            // A missing updatedAt defaults to now, and a zero or negative value is replaced by now
            // below. Example: -5 leaves updatedAt null, so effectiveUpdatedAt becomes
            // currentTimeMillis.
            long parsedUpdatedAt = information.optLong("updatedAt", currentTimeMillis);
            if (parsedUpdatedAt > 0L) {
                updatedAt = parsedUpdatedAt;
            }
            long effectiveUpdatedAt = updatedAt != null ? updatedAt : currentTimeMillis;
            // Ties go to the later entry because the test is >=. Example: two entries for "42" at
            // 100 and 100 keep the second; entries at 100 and then 50 keep the first.
            Long knownUpdatedAt = updatedAtByKey.get(progressKey);
            // Keep the most recent entry for each key.
            if (effectiveUpdatedAt >= (knownUpdatedAt != null ? knownUpdatedAt : Long.MIN_VALUE)) {
                // Copying through toString leaves the caller's snapshot untouched. progressKey and
                // contentId are both forced to the resolved id, so they always agree.
                JSONObject normalized = new JSONObject(information.toString())
                        .put("progressKey", progressKey)
                        .put("contentId", progressKey);
                progressByKey.put(progressKey, normalized);
                updatedAtByKey.put(progressKey, effectiveUpdatedAt);
            }
        }
        // progressByKey keeps first-seen key order, because replacing a value in a LinkedHashMap
        // keeps the key's original position.
        repository.database.runInTransaction(new PlaybackSnapshotTask(
                repository, currentTimeMillis, source, progressByKey, updatedAtByKey));
    }

    /**
     * Stores one catalog filter value as a device-owned, local_only entity stamped with the
     * current time, inside its own Room transaction.
     */
    public static final void putCatalogFilter(
            HistoryRepository repository,
            String key,
            String valueJson,
            String source
    ) {
        long actedAt = System.currentTimeMillis();
        CatalogFilterEntity entity = new CatalogFilterEntity(
                key,
                valueJson,
                "device",
                null,
                actedAt,
                null,
                source,
                "local_only"
        );
        LocalLibraryDao dao = repository.dao;
        ((RoomDatabase) dao.database).assertNotSuspendingTransaction();
        ((RoomDatabase) dao.database).beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        try {
            ((EntityInsertionAdapter) dao.catalogFilterInsertAdapter).insert(entity);
            ((RoomDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) dao.database).endTransaction();
        }
    }

    /**
     * Trims the id and returns null for null, blank or over-128-character values. Example: "  42 "
     * becomes "42"; a 129-character id gives null.
     */
    public static String normalizeContentId(String value) {
        if (value == null) return null;
        String normalized = StringsKt.trim(value).toString();
        if (StringsKt.isBlank(normalized)
                || normalized.length() > 128) return null;
        return normalized;
    }

    /**
     * Tries the candidate keys in this fixed order and normalizes the first non-blank one. A
     * candidate over 128 characters yields null without trying later keys, because the loop
     * returns on the first non-blank text.
     */
    public static String extractContentId(JSONObject information) {
        String[] keys = new String[]{
                "contentId",
                "id",
                "kinopoisk_id",
                "kp_id",
                "movie_id",
                "information_id",
                "info_id",
                "uuid"
        };
        for (String key : keys) {
            String contentId = safeText(information, key);
            if (contentId != null && !StringsKt.isBlank(contentId)) {
                return normalizeContentId(contentId);
            }
        }
        return null;
    }

    /**
     * Same rule as normalizeContentId but with a 96-character limit. removeKey uses it.
     */
    public static String normalizeProgressKey(String value) {
        if (value == null) return null;
        String normalized = StringsKt.trim(value).toString();
        if (normalized == null) normalized = "";
        if (StringsKt.isBlank(normalized)
                || normalized.length() > 96) return null;
        return normalized;
    }

    /**
     * Turns a JSON array of objects, numbers or strings into one item per valid id; other element
     * types and invalid ids are skipped. Only object elements carry an updatedAt; every other
     * element gets 0.
     */
    public static List<IdSnapshotItem> parseIdsSnapshot(JSONArray ids) {
        LinkedHashMap<String, IdSnapshotItem> latestById = new LinkedHashMap<>();
        for (int i = 0; i < ids.length(); i++) {
            Object rawValue = ids.opt(i);
            String contentId = null;
            long updatedAt = 0L;

            if (rawValue instanceof JSONObject) {
                JSONObject item = (JSONObject) rawValue;
                contentId = extractContentId(item);
                updatedAt = item.optLong("updatedAt", 0L);
            } else if (rawValue instanceof Number) {
                // Numbers use their string form, so 42 gives "42" but 42.0 gives "42.0".
                contentId = normalizeContentId(rawValue.toString());
            } else if (rawValue instanceof String) {
                contentId = normalizeContentId(((String) rawValue));
            }

            if (contentId == null) continue;

            // For a repeated id, the later element's item replaces the earlier one, while the
            // LinkedHashMap keeps the position of the first occurrence.
            latestById.put(contentId, new IdSnapshotItem(updatedAt, contentId));
        }
        return CollectionsKt.toMutableList(latestById.values());
    }

    public static String safeText(JSONObject value, String key) {
        // Returns the trimmed text of a present, non-null key, or null if that text is blank.
        // Non-string values come back in string form through optString, so 7 becomes "7".
        if (!value.has(key) || value.isNull(key)) return null;
        String text = StringsKt.trim(value.optString(key)).toString();
        return StringsKt.isBlank(text) ? null : text;
    }

    /**
     * Reads a duration in milliseconds, falling back to a value in seconds under the second key.
     */
    public static long readMillis(JSONObject information, String millisKey, String secondsKey) {
        // The millis key wins whenever it parses, even if the seconds key is also present.
        // Example: a seconds value of "1,5" parses as 1.5, which times 1000 gives 1500.
        Number millis = getNullableDouble(information, millisKey);
        double value;
        if (millis != null) {
            value = millis.doubleValue();
        } else {
            Number seconds = getNullableDouble(information, secondsKey);
            if (seconds == null) {
                return 0L;
            }
            value = seconds.doubleValue() * 1000.0;
        }
        // The cast truncates toward zero and negative values clamp to 0, so -3.2 seconds yields 0
        // and 2.9999 ms yields 2.
        return RangesKt.coerceAtLeast((long) value, 0L);
    }

    /**
     * Returns a double for numeric values, and for strings that match ScreenFloatValueRegEx after
     * trimming and replacing commas. Missing keys, JSON null, other value types and unparsable
     * text all give null.
     */
    public static final Double getNullableDouble(JSONObject information, String key) {
        if (!information.has(key) || information.isNull(key)) return null;

        Object value = information.opt(key);
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) {
            // Accept a comma as the decimal separator.
            String stringValue = StringUtils.replace(
                    StringsKt.trim((String) value).toString(),
                    ',',
                    '.');
            // Text must match the pattern before it is parsed. The catch still covers any text the
            // pattern accepts but parseDouble rejects.
            if (!ScreenFloatValueRegEx.value.toPattern().matcher(stringValue).matches()) return null;
            try {
                return Double.parseDouble(stringValue);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Any error, including malformed text, yields a new empty object, so callers always get an
     * object they can add fields to.
     */
    public static JSONObject parseJsonObject(String value) {
        try {
            return new JSONObject(value);
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }

    /**
     * Builds the JSON for one stored entry, or returns null when the id is invalid.
     */
    public static JSONObject buildEntryJson(
            long updatedAt,
            String contentId,
            String payloadJson
    ) throws JSONException {
        String normalizedId = normalizeContentId(contentId);
        if (normalizedId == null) return null;

        JSONObject information = parseJsonObject(payloadJson);
        // The normalized id overwrites any id already in the payload.
        information.put("id", normalizedId);
        // A payload updatedAt is kept only when it is positive. Example: a payload with updatedAt
        // 0, given updatedAt 500, ends up with 500.
        if (!information.has("updatedAt") || information.optLong("updatedAt", 0L) <= 0L) {
            information.put("updatedAt", updatedAt);
        }
        return information;
    }

    public static JSONObject withLocalMetadata(
            JSONObject information,
            long updatedAt,
            String source
    ) throws JSONException {
        // Returns a copy with the local sync fields overwritten and leaves the input object
        // unchanged. accountId is set to JSONObject.NULL, so the key is present with a JSON null
        // rather than absent.
        return new JSONObject(information.toString())
                .put("updatedAt", updatedAt)
                .put("source", source)
                .put("syncState", "local_only")
                .put("ownerType", "device")
                .put("accountId", JSONObject.NULL);
    }

    /**
     * An invalid id returns false without touching the database. Otherwise the call blocks the
     * current thread until AddFavoriteTask finishes on the IO dispatcher, and returns its Boolean
     * result. The timestamp is taken before dispatch.
     */
    public boolean addFavorite(String favoriteId, String source) {
        String normalizedId = normalizeContentId(favoriteId);
        if (normalizedId == null) return false;
        long actedAt = System.currentTimeMillis();
        return (Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new AddFavoriteTask(
                actedAt, this, normalizedId, source, null));
    }

    /**
     * Same blocking flow as addFavorite, running AddHistoryTask.
     */
    public boolean addHistory(String contentId, String source) {
        String normalizedId = normalizeContentId(contentId);
        if (normalizedId == null) return false;
        long actedAt = System.currentTimeMillis();
        return (Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new AddHistoryTask(
                actedAt, this, normalizedId, source, null));
    }

    /**
     * Unlike the id-based removals, the key goes through normalizeProgressKey, so keys over 96
     * characters are refused here.
     */
    public boolean removeKey(String key, String source) {
        String normalizedKey = normalizeProgressKey(key);
        if (normalizedKey == null) return false;
        long actedAt = System.currentTimeMillis();
        return (Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new RemoveKeyTask(
                actedAt, this, normalizedKey, source, null));
    }

    /**
     * Same blocking pattern as addFavorite. An invalid id returns false before any database work.
     */
    public boolean removeFavorite(String contentId, String source) {
        String normalizedId = normalizeContentId(contentId);
        if (normalizedId == null) return false;
        long actedAt = System.currentTimeMillis();
        return (Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new RemoveFavoriteTask(
                actedAt, this, normalizedId, source, null));
    }

    /**
     * Same as removeFavorite, running RemoveHistoryTask.
     */
    public boolean removeHistory(String contentId, String source) {
        String normalizedId = normalizeContentId(contentId);
        if (normalizedId == null) return false;
        long actedAt = System.currentTimeMillis();
        return (Boolean) CoroutineBuilders.runBlocking(Dispatchers.getIO(), new RemoveHistoryTask(
                actedAt, this, normalizedId, source, null));
    }

    /**
     * Records the playback position in one series episode as a progress JSON document, then blocks
     * until SaveEpisodeProgressTask finishes on the IO dispatcher.
     */
    public void saveEpisodeProgress(
            int kpId,
            int seasonNumber,
            String episodeNumber,
            long positionMs,
            long durationMs,
            String audioTitle,
            Integer audioTrack,
            String source,
            String subtitleLabel,
            boolean subtitlesDisabled
    ) {
        try {
            // A non-positive id or season, or blank episode text, makes the call a silent no-op.
            if (kpId <= 0 || seasonNumber <= 0) return;
            String trimmedEpisode = StringsKt.trim(episodeNumber).toString();
            if (StringsKt.isBlank(trimmedEpisode)) return;

            long updatedAt = System.currentTimeMillis();
            // The numeric id becomes both progressKey and contentId, so 301 gives "301" in both
            // places.
            String progressKey = String.valueOf(kpId);
            // Negative positions and durations clamp to 0 before the millisecond and second fields
            // are derived.
            long safePosition = RangesKt.coerceAtLeast(positionMs, 0L);
            long safeDuration = RangesKt.coerceAtLeast(durationMs, 0L);
            // position and duration repeat the millisecond values in seconds, so 90500 ms is
            // stored as 90.5.
            JSONObject dataJson = new JSONObject()
                    .put("schemaVersion", 1)
                    .put("progressKey", progressKey)
                    .put("kind", "series")
                    .put("contentId", progressKey)
                    .put("season", seasonNumber)
                    .put("episode", trimmedEpisode)
                    .put("positionMs", safePosition)
                    .put("durationMs", safeDuration)
                    .put("updatedAt", updatedAt)
                    .put("source", source)
                    .put("syncState", "local_only")
                    .put("position", safePosition / 1000.0)
                    .put("duration", safeDuration / 1000.0)
                    .put("subtitlesDisabled", subtitlesDisabled);
            // Optional track data is written only when present: audioTitle and subtitleLabel when
            // non-blank, and audioTrack when non-negative, so track 0 is still recorded.
            if (audioTitle != null && !StringsKt.isBlank(audioTitle)) {
                dataJson.put("audioTitle", audioTitle);
            }
            if (audioTrack != null && audioTrack >= 0) {
                dataJson.put("audioTrack", audioTrack.intValue());
            }
            if (subtitleLabel != null && !StringsKt.isBlank(subtitleLabel)) {
                dataJson.put("subtitleLabel", subtitleLabel);
            }
            CoroutineBuilders.runBlocking(Dispatchers.getIO(), new SaveEpisodeProgressTask(this,
                    progressKey, progressKey, seasonNumber, trimmedEpisode,
                    safePosition, safeDuration, dataJson, updatedAt, source, null));
        } catch (JSONException e) {
            // JSONObject.put declares JSONException. It is rethrown unchanged but unchecked, so
            // this method needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Movie counterpart of saveEpisodeProgress, with the same kpId check, clamping and optional
     * fields, but with kind "movie" and no season or episode.
     */
    public void saveMovieProgress(
            int kpId,
            long positionMs,
            long durationMs,
            String audioTitle,
            Integer audioTrack,
            String source,
            String subtitleLabel,
            boolean subtitlesDisabled
    ) {
        try {
            if (kpId <= 0) return;
            long updatedAt = System.currentTimeMillis();
            String progressKey = String.valueOf(kpId);
            long safePosition = RangesKt.coerceAtLeast(positionMs, 0L);
            long safeDuration = RangesKt.coerceAtLeast(durationMs, 0L);
            JSONObject dataJson = new JSONObject()
                    .put("schemaVersion", 1)
                    .put("progressKey", progressKey)
                    .put("kind", "movie")
                    .put("contentId", progressKey)
                    .put("positionMs", safePosition)
                    .put("durationMs", safeDuration)
                    .put("position", safePosition / 1000.0)
                    .put("duration", safeDuration / 1000.0)
                    .put("subtitlesDisabled", subtitlesDisabled)
                    .put("updatedAt", updatedAt)
                    .put("source", source)
                    .put("syncState", "local_only");
            if (audioTitle != null && !StringsKt.isBlank(audioTitle)) {
                dataJson.put("audioTitle", audioTitle);
            }
            if (audioTrack != null && audioTrack >= 0) {
                dataJson.put("audioTrack", audioTrack.intValue());
            }
            if (subtitleLabel != null && !StringsKt.isBlank(subtitleLabel)) {
                dataJson.put("subtitleLabel", subtitleLabel);
            }
            CoroutineBuilders.runBlocking(Dispatchers.getIO(), new SaveMovieProgressTask(this,
                    progressKey, progressKey, safePosition, safeDuration,
                    dataJson, updatedAt, source, null));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates as is.
        // The method never returns normally; its RuntimeException return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
