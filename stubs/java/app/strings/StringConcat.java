// Stand-in for the R8-outlined string helpers of Kotlin data classes and templates under the name app.strings.StringConcat.
package app.strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String join(String first, int number, String last) {
        return first + number + last;
    }
}
