/*
 * Holds one shared fki instance, INSTANCE, and declares no members of its own.
 */
package unnamed;

public final class DefaultSource implements fki {
    public static final DefaultSource INSTANCE = new DefaultSource();
}
