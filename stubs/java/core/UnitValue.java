// Stand-in for kotlin.Unit under the name core.UnitValue: INSTANCE is the real Unit.
package core;

public final class UnitValue {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
