/*
 * Wraps a regex Matcher; matcher.getClass() throws NullPointerException for null before the field
 * is set.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatcherHolder extends MatcherBase {
    public final Matcher matcher;

    public MatcherHolder(Matcher matcher) {
        matcher.getClass();
        this.matcher = matcher;
    }
}
