// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name a.UrlJoiner.
package a;

public final class UrlJoiner {
    private UrlJoiner() {
    }

    /** sb.append(first).append(second).toString() */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String labelWithIndex(String prefix, int number) {
        return prefix + number;
    }
}
