package app.data.local;

import android.content.Context;

/**
 * The companion object of HistoryRepository and StorageDatabase (HistoryRepository.Companion,
 * StorageDatabase.lock): a lock, and the factory of the one HistoryRepository.
 */
public final class HistoryRepositoryCompanion {

    /** The shared repository, built once on the application context. */
    public final HistoryRepository getInstance(Context context) {
        // The first check is made without the lock, so the common path, where the repository
        // already exists, does not synchronize.
        HistoryRepository current = HistoryRepository.instance;
        if (current == null) {
            synchronized (this) {
                current = HistoryRepository.instance;
                // Checked again under the lock so that two threads passing the first check
                // together still build only one repository.
                if (current == null) {
                    // The application context is used so that the shared instance does not keep
                    // the caller's context alive.
                    current = new HistoryRepository(context.getApplicationContext());
                    HistoryRepository.instance = current;
                }
            }
        }
        return current;
    }
}
