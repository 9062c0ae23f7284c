/*
 * Integer filter that accepts only 0 and 1; -1 and 2 are rejected.
 */
package unnamed;

public final class ZeroOrOneFilter implements IntFilter {
    public static final ZeroOrOneFilter zero = new ZeroOrOneFilter();

    @Override
    public final boolean test(int i) {
        return i == 0 || i == 1;
    }
}
