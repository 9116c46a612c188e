/*
 * Builds a JSON string for one storage key by reading Room tables directly on the calling thread.
 * invokeSuspend branches on key. watched_v1 and favorites_v1 each read up to 500 live rows, newest
 * first, and turn each row into an entry object through HistoryRepository.buildEntryJson.
 * playback_progress_v1 maps every live progress row to its parsed payload by progressKey, and
 * three settings keys each look up one catalog_filters row whose valueJson is returned as stored.
 * Every other key, and a settings key with no row or a null valueJson, yields fallback unchanged.
 * Each query releases its cursor and statement in a finally block, and any failure is rethrown
 * unwrapped.
 */
package app.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suspend block that builds the JSON string for one key from the local tables. Keys it
 * does not handle return fallback unchanged.
 */
public final class GetJsonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Storage key that selects the branch in invokeSuspend. It is also bound as the lookup value
     * for the catalog_filters query.
     */
    public final String key;

    /**
     * Its dao supplies the Room database for every query, and its static helpers build the JSON
     * values written into the result.
     */
    public final HistoryRepository repository;

    /**
     * Returned unchanged for unhandled keys and for settings keys that have no stored value. It is
     * never parsed or checked.
     */
    public final String fallback;

    /**
     * The arity of 2 passed to super matches the two-argument invoke below, and completion
     * receives the finished result.
     */
    public GetJsonCoroutine(String key, HistoryRepository historyRepository, String fallback, Continuation completion) {
        super(2, completion);
        this.key = key;
        this.repository = historyRepository;
        this.fallback = fallback;
    }

    /**
     * Makes a fresh instance bound to completion that carries the same key, repository and
     * fallback. value, the scope, is not kept because the block never uses it.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GetJsonCoroutine(this.key, this.repository, this.fallback, completion);
    }

    /**
     * Builds a new instance for this call and runs it at once, passing Unit as the resumed result.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetJsonCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Never suspends, because all the work is blocking database reads, so the whole result is
     * returned from this single call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the resumed result carries a failure, so no query runs after a failed
            // start.
            ResultKt.throwOnFailure(result);
            String key = this.key;
            // isWatched is true only when key equals watched_v1, because the equals test must also
            // pass. The hash comparison lets other keys skip the string comparison.
            boolean isWatched = key.hashCode() == -94825812 && key.equals("watched_v1");
            HistoryRepository historyRepository = this.repository;
            if (isWatched) {
                JSONArray array = new JSONArray();
                LocalLibraryDao dao = historyRepository.dao;
                // The single placeholder is the row cap. Rows with a non-null deletedAt count as
                // deleted and are excluded, and the newest updatedAt comes first.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM history WHERE deletedAt IS NULL ORDER BY updatedAt DESC LIMIT ?", 1);
                // Caps the watched list at 500 entries, so history older than that count never
                // reaches the JSON.
                statement.bindLong(1, 500);
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                // Room does not allow a blocking query while a suspending transaction is active on
                // this thread, and this check throws in that case.
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, statement);
                ArrayList<HistoryEntity> entities;
                try {
                    // Each lookup throws if the column is missing from the result, so a table
                    // without one of these columns fails here before any row is read.
                    int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                    int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int posterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
                    int lastEventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastEventType");
                    int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                    int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
                    int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    // Presized from the row count. Each row becomes one HistoryEntity, with
                    // nullable columns read as null.
                    entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
                        String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                        String lastEventType = cursor.isNull(lastEventTypeIndex) ? null : cursor.getString(lastEventTypeIndex);
                        Integer season = cursor.isNull(seasonIndex) ? null : Integer.valueOf(cursor.getInt(seasonIndex));
                        String episode = cursor.isNull(episodeIndex) ? null : cursor.getString(episodeIndex);
                        String payloadJson = cursor.isNull(payloadJsonIndex) ? null : cursor.getString(payloadJsonIndex);
                        String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
                        String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                        // createdAt and updatedAt get no null check, unlike the other columns,
                        // because they are passed as primitive longs.
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
                        String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                        String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
                        entities.add(new HistoryEntity(contentId, contentType, title, poster, lastEventType, season, episode, payloadJson, ownerType, accountId, createdAt, updatedAt, deletedAt, source, syncState));
                    }
                } finally {
                    // Closing the cursor and releasing the statement also run when a column lookup
                    // or row read throws, so the acquired statement is always handed back to Room.
                    cursor.close();
                    statement.release();
                }
                // Rows are converted in query order, so the array stays newest first. A row for
                // which buildEntryJson returns null is dropped, so the array can be shorter than
                // the row count.
                for (HistoryEntity historyEntity : entities) {
                    JSONObject entryJson = HistoryRepository.buildEntryJson(historyEntity.updatedAt, historyEntity.contentId, historyEntity.payloadJson);
                    if (entryJson != null) {
                        array.put(entryJson);
                    }
                }
                return array.toString();
            }
            // Copied to a local so the settings branch can replace it with the stored value
            // without touching the field.
            String fallback = this.fallback;
            switch (key) {
                // This query has no row cap, unlike the watched and favorites branches, so every
                // live progress row is included.
                case "playback_progress_v1": {
                    JSONObject progressByKey = new JSONObject();
                    LocalLibraryDao dao = historyRepository.dao;
                    // The query takes no arguments, hence a placeholder count of 0.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM playback_progress WHERE deletedAt IS NULL ORDER BY updatedAt DESC", 0);
                    RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDatabase, statement);
                    ArrayList<PlaybackProgressEntity> entities;
                    try {
                        int progressKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progressKey");
                        int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                        int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
                        int seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                        int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                        int positionMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "positionMs");
                        int durationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMs");
                        int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
                        int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
                        int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                        entities = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String progressKey = cursor.isNull(progressKeyIndex) ? null : cursor.getString(progressKeyIndex);
                            String contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
                            String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                            String kind = cursor.isNull(kindIndex) ? null : cursor.getString(kindIndex);
                            Integer season = cursor.isNull(seasonIndex) ? null : Integer.valueOf(cursor.getInt(seasonIndex));
                            String episode = cursor.isNull(episodeIndex) ? null : cursor.getString(episodeIndex);
                            long positionMs = cursor.getLong(positionMsIndex);
                            long durationMs = cursor.getLong(durationMsIndex);
                            String payloadJson = cursor.isNull(payloadJsonIndex) ? null : cursor.getString(payloadJsonIndex);
                            String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
                            String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
                            entities.add(new PlaybackProgressEntity(progressKey, contentId, contentType, kind, season, episode, positionMs, durationMs, payloadJson, ownerType, accountId, updatedAt, deletedAt, source, syncState));
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    // Keys are put in query order. If two rows shared a progressKey, the later,
                    // older row would overwrite the newer one's payload.
                    for (PlaybackProgressEntity playbackProgressEntity : entities) {
                        // parseJsonObject is used so a null or unparsable payload still yields a
                        // value for the key instead of failing the whole payload.
                        progressByKey.put(playbackProgressEntity.progressKey, HistoryRepository.parseJsonObject(playbackProgressEntity.payloadJson));
                    }
                    // With no live rows, this returns the string {}.
                    return progressByKey.toString();
                }
                // These three keys share one lookup: the key string itself is used as the
                // catalog_filters key, so each key reads its own stored row.
                case "catalog_active_tab_v1":
                case "auth_session_v1":
                case "catalog_filters_v1": {
                    CatalogFilterEntity filter = null;
                    LocalLibraryDao dao = historyRepository.dao;
                    // LIMIT 1, together with moveToFirst below, means at most one row is read even
                    // if several live rows share the key.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM catalog_filters\n        WHERE key = ? AND deletedAt IS NULL\n        LIMIT 1\n    ", 1);
                    // Binds the storage key to the query's only placeholder.
                    statement.bindString(key, 1);
                    RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDatabase, statement);
                    try {
                        int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                        int valueJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "valueJson");
                        int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
                        int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                        // With no matching row, filter stays null and the branch returns fallback.
                        if (cursor.moveToFirst()) {
                            String filterKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                            String valueJson = cursor.isNull(valueJsonIndex) ? null : cursor.getString(valueJsonIndex);
                            String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
                            String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
                            filter = new CatalogFilterEntity(filterKey, valueJson, ownerType, accountId, updatedAt, deletedAt, source, syncState);
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    // The stored valueJson replaces fallback only when a row exists and its
                    // valueJson is non-null, and it is returned without parsing. For example, a
                    // row holding [1,2] returns [1,2], while a row with a null valueJson returns
                    // fallback.
                    if (filter != null) {
                        String valueJson = filter.valueJson;
                        if (valueJson != null) {
                            fallback = valueJson;
                        }
                    }
                    return fallback;
                }
                // Built the same way as the watched branch, but from the favorites table, with the
                // same 500-row cap and newest-updatedAt-first order.
                case "favorites_v1": {
                    JSONArray array = new JSONArray();
                    LocalLibraryDao dao = historyRepository.dao;
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE deletedAt IS NULL ORDER BY updatedAt DESC LIMIT ?", 1);
                    // Binds the 500-row cap to the LIMIT placeholder.
                    statement.bindLong(1, 500);
                    RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDatabase, statement);
                    ArrayList<FavoriteEntity> entities;
                    try {
                        int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
                        int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int posterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
                        int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                        int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payloadJson");
                        int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerType");
                        int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountId");
                        int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                        int syncStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                        entities = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String contentId = cursor.isNull(contentIdIndex) ? null : cursor.getString(contentIdIndex);
                            String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                            String year = cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex);
                            String payloadJson = cursor.isNull(payloadJsonIndex) ? null : cursor.getString(payloadJsonIndex);
                            String ownerType = cursor.isNull(ownerTypeIndex) ? null : cursor.getString(ownerTypeIndex);
                            String accountId = cursor.isNull(accountIdIndex) ? null : cursor.getString(accountIdIndex);
                            long addedAt = cursor.getLong(addedAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            Long deletedAt = cursor.isNull(deletedAtIndex) ? null : Long.valueOf(cursor.getLong(deletedAtIndex));
                            String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                            String syncState = cursor.isNull(syncStateIndex) ? null : cursor.getString(syncStateIndex);
                            entities.add(new FavoriteEntity(contentId, contentType, title, poster, year, payloadJson, ownerType, accountId, addedAt, updatedAt, deletedAt, source, syncState));
                        }
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                    // buildEntryJson is given updatedAt rather than addedAt. As in the watched
                    // branch, rows that yield null are skipped and the array keeps query order.
                    for (FavoriteEntity favoriteEntity : entities) {
                        JSONObject entryJson = HistoryRepository.buildEntryJson(favoriteEntity.updatedAt, favoriteEntity.contentId, favoriteEntity.payloadJson);
                        if (entryJson != null) {
                            array.put(entryJson);
                        }
                    }
                    return array.toString();
                }
            }
            // Reached for any key not named above, with fallback still equal to the field value.
            return fallback;
        } catch (Throwable thrown) {
            // Any throwable leaves unwrapped, including checked ones from JSON building and
            // runtime ones from Room. rethrow's return type only lets this be written as a throw
            // statement.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
