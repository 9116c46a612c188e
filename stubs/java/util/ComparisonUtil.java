// Stand-in for kotlin.comparisons.compareValues under the name util.ComparisonUtil: hands on to it.
package util;

public final class ComparisonUtil {
    private ComparisonUtil() {
    }

    public static int compareInts(int first, int second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
