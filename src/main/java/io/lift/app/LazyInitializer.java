package io.lift.app;

import android.content.Context;

import app.menu.StatementPool;
import app.update.StatsReporter;
import kotlin.jvm.functions.Function0;

/**
 * The app's no-argument lazy initializers, chosen by kind.
 */
public final class LazyInitializer implements Function0 {
    public final int kind;
    public final Object target;

    public LazyInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind picks the initializer, so one class serves several lazies; target is cast to what
        // that kind needs.
        switch (this.kind) {
            case 1:
                // The shared statement's lazy value: compiled on first use.
                return ((StatementPool) this.target).createStatement();
            case 3:
                // TvMainActivity's stats reporter (its playlistStatsReporter lazy).
                return new StatsReporter((Context) this.target);
            default:
                // Any kind other than 1 or 3 fails at the first read of the lazy, with the kind in
                // the message.
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
