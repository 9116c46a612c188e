// Stand-in for kotlin.text.MatcherMatchResult under the name c6.e_2: a is the matcher, b caches the group values.
package c6;

import java.util.regex.Matcher;

public final class e_2 {
    public final Matcher a;
    public d_2 b;

    public e_2(Matcher matcher, CharSequence input) {
        this.a = matcher;
    }
}
