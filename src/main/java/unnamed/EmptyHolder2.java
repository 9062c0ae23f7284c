/*
 * Stateless marker singleton; callers share INSTANCE instead of constructing new ones.
 */
package unnamed;

public final class EmptyHolder2 implements EmptyMarker {
    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
