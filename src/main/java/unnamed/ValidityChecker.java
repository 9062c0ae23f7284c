/*
 * Singleton wob predicate that accepts an int exactly when wdj.a returns a non-null value for it.
 */
package unnamed;

public final class ValidityChecker implements wob {
    public static final wob INSTANCE = new ValidityChecker();

    @Override // unnamed.wob
    public final boolean a(int value) {
        return wdj.a(value) != null;
    }
}
