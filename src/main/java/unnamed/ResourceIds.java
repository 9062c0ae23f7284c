/*
 * Holds one resource identifier as a static constant set in the static initializer.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131230920;
    }
}
