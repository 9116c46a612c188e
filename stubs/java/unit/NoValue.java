// Stand-in for kotlin.Unit under the name unit.NoValue: INSTANCE is the real Unit.
package unit;

public final class NoValue {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;

    private NoValue() {
    }
}
