package net;

import android.content.Context;

import app.data.local.HistoryRepository;

/**
 * The companion object of HistoryRepository and StorageDatabase (HistoryRepository.lock,
 * StorageDatabase.lock): a lock, and the factory of the one HistoryRepository.
 */
public final class HttpUrls {

    /** getInstance: the shared repository, built once on the application context. */
    public final HistoryRepository create(Context context) {
        HistoryRepository current = HistoryRepository.instance;
        if (current == null) {
            synchronized (this) {
                current = HistoryRepository.instance;
                if (current == null) {
                    current = new HistoryRepository(context.getApplicationContext());
                    HistoryRepository.instance = current;
                }
            }
        }
        return current;
    }
}
