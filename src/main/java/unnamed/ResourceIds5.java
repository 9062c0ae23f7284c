/*
 * Three fixed int identifiers, set in a static initializer.
 */
package unnamed;

public abstract class ResourceIds5 {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 0x7F040038;
        secondId = 0x7F0402FC;
        thirdId = 0x7F04041E;
    }
}
