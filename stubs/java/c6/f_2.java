// Stand-in for kotlin.text.Regex under its R8 name: n is the compiled pattern.
package c6;

import java.util.regex.Pattern;

public final class f_2 {
    public final Pattern n;

    public f_2(String pattern) {
        this.n = Pattern.compile(pattern);
    }
}
