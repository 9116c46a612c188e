// Stand-in for an unidentified library class under the name core.TextMatcher: holds what it was made from.
package core;

import source.TextSource;

public final class TextMatcher {
    public final MatcherFactory factory;
    public final TextSource source;
    public final CharSequence pattern;
    public final int start;

    public TextMatcher(MatcherFactory factory, TextSource source, CharSequence pattern, int start) {
        this.factory = factory;
        this.source = source;
        this.pattern = pattern;
        this.start = start;
    }
}
