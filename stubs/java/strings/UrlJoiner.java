// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name strings.UrlJoiner.
package strings;

public final class UrlJoiner {
    private UrlJoiner() {
    }

    /** sb.append(first).append(second).toString() */
    public static String finish(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
