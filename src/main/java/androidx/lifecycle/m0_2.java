package androidx.lifecycle;

import app.menu.StatementPool;

/**
 * R8-merged no-argument lambdas of the app, chosen by kind.
 */
public final class m0_2 implements v5.a_2 {
    public final int kind;
    public final Object target;

    public m0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 1:
                // The shared statement's lazy value: compiled on first use.
                return ((StatementPool) this.target).createStatement();
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
