/*
 * Maps mode 1 to ModeFallback's value and any other mode m to m - 2, so 5 becomes 3.
 */
package unnamed;

public abstract class ModeConverter {
    public static int mapMode(int mode) {
        if (mode == 1) {
            return ModeFallback.value();
        }
        return mode - 2;
    }
}
