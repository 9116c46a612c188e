// Stand-in for kotlin.text.MatcherMatchResult under the name text.RegexMatch: matcher is the matcher, groupValues caches the group values.
package text;

import java.util.regex.Matcher;

public final class RegexMatch {
    public final Matcher matcher;
    /**
     * Stays null until set; the real class builds it on first read.
     */
    public RegexGroups groupValues;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }
}
