// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name util.UrlJoiner.
package util;

public final class UrlJoiner {
    private UrlJoiner() {
    }

    /** sb.append(first).append(second).toString() */
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** (hash + value.hashCode()) * multiplier, one step of a data class hashCode */
    public static int hashWith(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static String join(String first, int number, String last) {
        return first + number + last;
    }

    /** (hash + value.hashCode()) * multiplier, one step of a data class hashCode */
    public static int mixHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
