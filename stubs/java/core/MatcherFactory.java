// Stand-in for an unidentified library interface under the name core.MatcherFactory.
package core;

import source.TextSource;

public interface MatcherFactory {
    TextMatcher newMatcher(TextSource source, CharSequence pattern);
}
