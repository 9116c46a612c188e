package app.update;

import android.content.Context;

import app.data.local.HistoryRepository;
import app.data.local.HistoryRepositoryCompanion;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One function object serves two lazy values, picked by kind when constructed. Invoking it again
 * fetches the repository or the preferences again.
 */
public final class LazyPrefsProvider extends Lambda implements Function0 {
    public final int kind;
    public final MainWebActivity context;

    public LazyPrefsProvider(MainWebActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.context = activity;
    }

    // kind 0 returns the shared HistoryRepository, any other kind returns the update-offer preferences
    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                HistoryRepositoryCompanion companion = HistoryRepository.Companion;
                Context applicationContext = context.getApplicationContext();
                // Stops here with a failed assertion if the platform returns no application
                // context.
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return companion.getInstance(applicationContext);
            default:
                return context.getSharedPreferences("update_offer_prefs", Context.MODE_PRIVATE);
        }
    }
}
