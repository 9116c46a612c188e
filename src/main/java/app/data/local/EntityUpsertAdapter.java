/*
 * Writes local rows for four tables through Room's insertion adapter. The int kind, fixed at
 * construction, picks both the INSERT OR REPLACE statement and the branch that binds an entity's
 * fields into it. Room prepares the SQL from createQuery and calls bind for each entity, so each
 * statement's column list and the 1-based indexes in its bind branch must stay in step. SQLite's
 * OR REPLACE deletes a row that conflicts on a unique or primary key and inserts the new one, so
 * every write replaces all columns with the entity's values, including deletedAt and syncState.
 */
package app.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter per table, selected by kind: 0 favorites, 1 history, 2 playback_progress, any other
 * value catalog_filters. createQuery and bind must agree on the same kind mapping.
 */
public final class EntityUpsertAdapter extends EntityInsertionAdapter {
    /**
     * Set once in the constructor and read by both createQuery and bind, so one adapter instance
     * always writes to a single table. There is no range check, so a value such as 7 or -1 means
     * catalog_filters.
     */
    public final int kind;

    /**
     * Passes the database to Room's base adapter, which prepares statements against it.
     */
    public EntityUpsertAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
        Intrinsics.checkNotNull(roomDatabase, "database");
    }

    /**
     * Returns a fixed SQL string per kind. The placeholder count equals the column count: 13 for
     * favorites, 15 for history and playback_progress, and 8 for catalog_filters. bind fills every
     * index from 1 to that count.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `favorites` (`contentId`,`contentType`,`title`,`poster`,`year`,`payloadJson`,`ownerType`,`accountId`,`addedAt`,`updatedAt`,`deletedAt`,`source`,`syncState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `history` (`contentId`,`contentType`,`title`,`poster`,`lastEventType`,`season`,`episode`,`payloadJson`,`ownerType`,`accountId`,`createdAt`,`updatedAt`,`deletedAt`,`source`,`syncState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `playback_progress` (`progressKey`,`contentId`,`contentType`,`kind`,`season`,`episode`,`positionMs`,`durationMs`,`payloadJson`,`ownerType`,`accountId`,`updatedAt`,`deletedAt`,`source`,`syncState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `catalog_filters` (`key`,`valueJson`,`ownerType`,`accountId`,`updatedAt`,`deletedAt`,`source`,`syncState`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Casts the entity to the class that matches kind and binds its fields in exactly the column
     * order of createQuery's statement. Each nullable field is checked first: null goes to
     * bindNull and any other value is bound, so no bind call ever receives a null value.
     */
    @Override
    public final void bind(FrameworkSQLiteStatement supportStatement, Object entity) {
        switch (this.kind) {
            case 0: {
                // Throws ClassCastException if the object does not match the table chosen by kind.
                FavoriteEntity favoriteEntity = (FavoriteEntity) entity;
                // Index 1 is contentId, the first column in the favorites statement. Reordering
                // any column in the SQL means renumbering every later index here.
                String contentId = favoriteEntity.contentId;
                if (contentId == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindString(contentId, 1);
                }
                String contentType = favoriteEntity.contentType;
                if (contentType == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(contentType, 2);
                }
                String title = favoriteEntity.title;
                if (title == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(title, 3);
                }
                String poster = favoriteEntity.poster;
                if (poster == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(poster, 4);
                }
                String year = favoriteEntity.year;
                if (year == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindString(year, 5);
                }
                String payloadJson = favoriteEntity.payloadJson;
                if (payloadJson == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindString(payloadJson, 6);
                }
                String ownerType = favoriteEntity.ownerType;
                if (ownerType == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindString(ownerType, 7);
                }
                String accountId = favoriteEntity.accountId;
                if (accountId == null) {
                    supportStatement.bindNull(8);
                } else {
                    supportStatement.bindString(accountId, 8);
                }
                // addedAt and updatedAt are primitive longs, so they are bound directly with no
                // null branch. For example, addedAt 42 goes to parameter 9.
                supportStatement.bindLong(9, favoriteEntity.addedAt);
                supportStatement.bindLong(10, favoriteEntity.updatedAt);
                // deletedAt is boxed. Null is written as SQL NULL, and any other value is unboxed
                // into bindLong. Because the statement replaces the whole row, writing an entity
                // whose deletedAt is null also clears an earlier soft delete.
                Long deletedAt = favoriteEntity.deletedAt;
                if (deletedAt == null) {
                    supportStatement.bindNull(11);
                } else {
                    supportStatement.bindLong(11, deletedAt);
                }
                String source = favoriteEntity.source;
                if (source == null) {
                    supportStatement.bindNull(12);
                } else {
                    supportStatement.bindString(source, 12);
                }
                String syncState = favoriteEntity.syncState;
                if (syncState == null) {
                    supportStatement.bindNull(13);
                } else {
                    supportStatement.bindString(syncState, 13);
                }
                // Without this break, a FavoriteEntity would fall into the history branch and fail
                // its HistoryEntity cast.
                break;
            }
            case 1: {
                // The history statement puts lastEventType, season and episode between poster and
                // payloadJson. From index 5 on, the indexes therefore differ from the favorites
                // branch even for fields with the same name.
                HistoryEntity historyEntity = (HistoryEntity) entity;
                String contentId = historyEntity.contentId;
                if (contentId == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindString(contentId, 1);
                }
                String contentType = historyEntity.contentType;
                if (contentType == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(contentType, 2);
                }
                String title = historyEntity.title;
                if (title == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(title, 3);
                }
                String poster = historyEntity.poster;
                if (poster == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(poster, 4);
                }
                String lastEventType = historyEntity.lastEventType;
                if (lastEventType == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindString(lastEventType, 5);
                }
                // season is an Integer widened to long for binding. For season 3, parameter 6
                // receives 3; a null season is stored as NULL, not 0.
                Integer season = historyEntity.season;
                if (season == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindLong(6, season.intValue());
                }
                // episode is a String here and is bound as text, not as a number like season.
                String episode = historyEntity.episode;
                if (episode == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindString(episode, 7);
                }
                String payloadJson = historyEntity.payloadJson;
                if (payloadJson == null) {
                    supportStatement.bindNull(8);
                } else {
                    supportStatement.bindString(payloadJson, 8);
                }
                String ownerType = historyEntity.ownerType;
                if (ownerType == null) {
                    supportStatement.bindNull(9);
                } else {
                    supportStatement.bindString(ownerType, 9);
                }
                String accountId = historyEntity.accountId;
                if (accountId == null) {
                    supportStatement.bindNull(10);
                } else {
                    supportStatement.bindString(accountId, 10);
                }
                // createdAt takes index 11 in history, where favorites has addedAt at index 9.
                // Both are primitive and always bound.
                supportStatement.bindLong(11, historyEntity.createdAt);
                supportStatement.bindLong(12, historyEntity.updatedAt);
                Long deletedAt = historyEntity.deletedAt;
                if (deletedAt == null) {
                    supportStatement.bindNull(13);
                } else {
                    supportStatement.bindLong(13, deletedAt);
                }
                String source = historyEntity.source;
                if (source == null) {
                    supportStatement.bindNull(14);
                } else {
                    supportStatement.bindString(source, 14);
                }
                String syncState = historyEntity.syncState;
                if (syncState == null) {
                    supportStatement.bindNull(15);
                } else {
                    supportStatement.bindString(syncState, 15);
                }
                break;
            }
            case 2: {
                // progressKey is the first playback_progress column, ahead of contentId, which
                // moves contentId to index 2.
                PlaybackProgressEntity playbackProgressEntity = (PlaybackProgressEntity) entity;
                String progressKey = playbackProgressEntity.progressKey;
                if (progressKey == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindString(progressKey, 1);
                }
                String contentId = playbackProgressEntity.contentId;
                if (contentId == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(contentId, 2);
                }
                String contentType = playbackProgressEntity.contentType;
                if (contentType == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(contentType, 3);
                }
                // Inside this block, this local String kind (the row's kind column) hides the
                // adapter's int field of the same name. The switch has already read the field, so
                // binding is unaffected. Any code added here that needs the adapter's kind must
                // write this.kind.
                String kind = playbackProgressEntity.kind;
                if (kind == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(kind, 4);
                }
                Integer season = playbackProgressEntity.season;
                if (season == null) {
                    supportStatement.bindNull(5);
                } else {
                    supportStatement.bindLong(5, season.intValue());
                }
                String episode = playbackProgressEntity.episode;
                if (episode == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindString(episode, 6);
                }
                // positionMs and durationMs are primitive longs bound directly, so these two
                // columns never receive NULL from this adapter.
                supportStatement.bindLong(7, playbackProgressEntity.positionMs);
                supportStatement.bindLong(8, playbackProgressEntity.durationMs);
                String payloadJson = playbackProgressEntity.payloadJson;
                if (payloadJson == null) {
                    supportStatement.bindNull(9);
                } else {
                    supportStatement.bindString(payloadJson, 9);
                }
                String ownerType = playbackProgressEntity.ownerType;
                if (ownerType == null) {
                    supportStatement.bindNull(10);
                } else {
                    supportStatement.bindString(ownerType, 10);
                }
                String accountId = playbackProgressEntity.accountId;
                if (accountId == null) {
                    supportStatement.bindNull(11);
                } else {
                    supportStatement.bindString(accountId, 11);
                }
                // updatedAt is always bound. playback_progress has no creation timestamp column,
                // so index 12 comes straight after accountId.
                supportStatement.bindLong(12, playbackProgressEntity.updatedAt);
                Long deletedAt = playbackProgressEntity.deletedAt;
                if (deletedAt == null) {
                    supportStatement.bindNull(13);
                } else {
                    supportStatement.bindLong(13, deletedAt);
                }
                String source = playbackProgressEntity.source;
                if (source == null) {
                    supportStatement.bindNull(14);
                } else {
                    supportStatement.bindString(source, 14);
                }
                String syncState = playbackProgressEntity.syncState;
                if (syncState == null) {
                    supportStatement.bindNull(15);
                } else {
                    supportStatement.bindString(syncState, 15);
                }
                break;
            }
            default: {
                // Every kind other than 0 to 2 is treated as a catalog filter. A mismatched object
                // fails on this cast.
                CatalogFilterEntity catalogFilterEntity = (CatalogFilterEntity) entity;
                // catalog_filters rows carry only a key and a valueJson ahead of the owner,
                // timestamp and sync columns, which makes 8 parameters in total.
                String key = catalogFilterEntity.key;
                if (key == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindString(key, 1);
                }
                String valueJson = catalogFilterEntity.valueJson;
                if (valueJson == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(valueJson, 2);
                }
                String ownerType = catalogFilterEntity.ownerType;
                if (ownerType == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(ownerType, 3);
                }
                String accountId = catalogFilterEntity.accountId;
                if (accountId == null) {
                    supportStatement.bindNull(4);
                } else {
                    supportStatement.bindString(accountId, 4);
                }
                // updatedAt at index 5 is a primitive long, so it is always written.
                supportStatement.bindLong(5, catalogFilterEntity.updatedAt);
                // deletedAt follows the same rule as the other tables: NULL when the Long is null,
                // otherwise the unboxed value at index 6.
                Long deletedAt = catalogFilterEntity.deletedAt;
                if (deletedAt == null) {
                    supportStatement.bindNull(6);
                } else {
                    supportStatement.bindLong(6, deletedAt);
                }
                String source = catalogFilterEntity.source;
                if (source == null) {
                    supportStatement.bindNull(7);
                } else {
                    supportStatement.bindString(source, 7);
                }
                String syncState = catalogFilterEntity.syncState;
                if (syncState == null) {
                    supportStatement.bindNull(8);
                } else {
                    supportStatement.bindString(syncState, 8);
                }
                break;
            }
        }
    }
}
