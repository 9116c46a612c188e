/*
 * Builds the Room database for the favorites, history, playback_progress and catalog_filters
 * tables. The framework open helper it creates runs a RoomOpenHelper whose callback is an
 * AppDataHolder. It hands out a single LocalLibraryDao that is created lazily. The database
 * declares no auto-migrations, no auto-migration specs and no type converters.
 */
package io.lift.app.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import app.data.local.LocalLibraryDao;

import app.support.AppDataHolder;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



public final class StorageDatabase_Impl extends StorageDatabase {
    public volatile LocalLibraryDao dao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap tablesMap = new HashMap(0);
        HashMap viewsMap = new HashMap(0);
        // The two maps are empty, so these four table names are tracked directly, with no shadow
        // tables or views.
        return new InvalidationTracker(this, tablesMap, viewsMap, "favorites", "history", "playback_progress", "catalog_filters");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new AppDataHolder(this));
        // The two false flags are passed positionally to FrameworkSQLiteOpenHelper.
        return new FrameworkSQLiteOpenHelper(config.context, config.name, callback, false, false);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is mapped to an empty list, so no type converter has to be supplied for it.
        hashMap.put(LocalLibraryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final LocalLibraryDao getDao() {
        // The volatile field is read once into a local, so the fast path costs one read and never
        // locks.
        LocalLibraryDao localLibraryDao = this.dao;
        if (localLibraryDao != null) {
            return localLibraryDao;
        }
        synchronized (this) {
            // The field is checked again under the lock because another thread may have created
            // the DAO between the first read and entering the block; this keeps the DAO to one
            // instance.
            if (this.dao == null) {
                this.dao = new LocalLibraryDao(this);
            }
            localLibraryDao = this.dao;
        }
        return localLibraryDao;
    }
}
