// Stand-in for the group-values list of kotlin.text.MatcherMatchResult under the name text.RegexGroups.
package text;

import java.util.AbstractList;

public final class RegexGroups extends AbstractList<String> {
    private final RegexMatch match;

    public RegexGroups(RegexMatch match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String group = match.matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
