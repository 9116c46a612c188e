// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name a.h_2.
package a;

public final class h_2 {
    private h_2() {
    }

    /** (hash + value.hashCode()) * multiplier, one step of a data class hashCode */
    public static int e(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static String h(String first, int number, String last) {
        return first + number + last;
    }

    /** sb.append(first).append(second).toString() */
    public static String m(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
