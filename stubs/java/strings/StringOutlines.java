// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name strings.StringOutlines.
package strings;

public final class StringOutlines {
    private StringOutlines() {
    }

    /** sb.append(first).append(second).toString() */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** (hash + value.hashCode()) * multiplier, one step of a data class hashCode */
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String prefix, int number) {
        return prefix + number;
    }

    public static String concat(String first, int number, String last) {
        return first + number + last;
    }
}
