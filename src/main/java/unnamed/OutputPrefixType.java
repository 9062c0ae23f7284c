/*
 * Four named prefix-type constants; toString returns the stored name.
 */
package unnamed;

public final class OutputPrefixType {
    public static final OutputPrefixType TINK_PREFIX =
            new OutputPrefixType("TINK");
    public static final OutputPrefixType CRUNCHY_PREFIX =
            new OutputPrefixType("CRUNCHY");
    public static final OutputPrefixType LEGACY_PREFIX =
            new OutputPrefixType("LEGACY");
    public static final OutputPrefixType NO_PREFIX_TYPE =
            new OutputPrefixType("NO_PREFIX");

    public final String name;

    /**
     * equals is not overridden, so a new instance never equals a constant of the same name.
     */
    public OutputPrefixType(String name) {
this.name = name;
    }


    @Override
    public final String toString() {
        return this.name;
    }
}
