/*
 * Declares the Room database base type, with a shared static lock object, a volatile singleton
 * slot and an abstract DAO accessor.
 */
package io.lift.app.storage;

import androidx.room.RoomDatabase;
import app.data.local.LocalLibraryDao;

import app.data.local.HistoryRepositoryCompanion;


public abstract class StorageDatabase extends RoomDatabase {
    public static final HistoryRepositoryCompanion lock = new HistoryRepositoryCompanion();

    public static volatile StorageDatabase instance;

    public abstract LocalLibraryDao getDao();
}
