// Stand-in for kotlin.NoWhenBranchMatchedException under its R8 name.
package h1;

public final class r0_2 extends RuntimeException {
}
