// Stand-in for kotlin.text.ScreenFloatValueRegEx (private in kotlin-stdlib up to 2.1; the 2.2 here has none) under the name text.ScreenFloatValueRegEx: value is the regex of a decimal number literal.
package text;

import kotlin.text.Regex;

public final class ScreenFloatValueRegEx {
    /**
     * Accepts no hex float literals, which the stdlib pattern accepts.
     */
    public static final Regex value = new Regex("[\\x00-\\x20]*[+-]?(NaN|Infinity|((\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)[fFdD]?)[\\x00-\\x20]*");

    private ScreenFloatValueRegEx() {
    }
}
