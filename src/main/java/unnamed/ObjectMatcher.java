/*
 * Predicate that reports whether a given object matches.
 */
package unnamed;

public interface ObjectMatcher extends BasePredicate {
    boolean matches(Object obj);
}
