/*
 * Time converter that returns its input unchanged, so 1500 stays 1500.
 */
package unnamed;

public final class IdentityConverter implements TimeConverter {
    @Override
    public final long convert(long j) {
        return j;
    }
}
