// Stand-in for kotlin.Unit under the name outcome.CoroutineSingletons: INSTANCE is the real Unit.
package outcome;

public final class CoroutineSingletons {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;

    private CoroutineSingletons() {
    }
}
