// Stand-in for kotlin.Unit under the name core.CoroutineSingletons: INSTANCE is the real Unit.
package core;

public final class CoroutineSingletons {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;

    private CoroutineSingletons() {
    }
}
