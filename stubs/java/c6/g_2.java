// Stand-in for kotlin.text.ScreenFloatValueRegEx under its R8 name: a is the regex of a decimal number literal.
package c6;

public final class g_2 {
    public static final f_2 a = new f_2("[\\x00-\\x20]*[+-]?(NaN|Infinity|((\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)[fFdD]?)[\\x00-\\x20]*");

    private g_2() {
    }
}
