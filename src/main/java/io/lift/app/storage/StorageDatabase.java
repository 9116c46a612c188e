package io.lift.app.storage;

import app.data.local.LocalLibraryDao;

import app.data.local.HistoryRepositoryCompanion;

import o3.w_2;

/**
 * Base for the app's local database; the one instance is published through the volatile field
 * below.
 */
public abstract class StorageDatabase extends w_2 {
    public static final HistoryRepositoryCompanion lock = new HistoryRepositoryCompanion();

    public static volatile StorageDatabase instance;

    public abstract LocalLibraryDao getDao();
}
