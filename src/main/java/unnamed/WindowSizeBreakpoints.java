/*
 * Singleton holding window-width breakpoints at 0, 600, 840, 1200 and 1600 as Dimension values. It
 * also builds two ordered sets from them: the first three form the small set and all five form the
 * full set.
 */
package unnamed;

import java.util.Set;

public final class WindowSizeBreakpoints {
    public static final WindowSizeBreakpoints INSTANCE = new WindowSizeBreakpoints();
    public static final float BREAKPOINT_0 = Dimension.of(0.0F);
    public static final float BREAKPOINT_600 = Dimension.of(600.0F);
    public static final float BREAKPOINT_840 = Dimension.of(840.0F);
    public static final float BREAKPOINT_1200 = Dimension.of(1200.0F);
    public static final float BREAKPOINT_1600 = Dimension.of(1600.0F);
    public static final Set SMALL_WIDTH_BREAKPOINTS;
    public static final Set ALL_WIDTH_BREAKPOINTS;

    static {
        // Floats are boxed through Dimension.box because the sets hold Dimension objects. This
        // static block runs after the float constants are set, so the values it reads are already
        // initialized.
        SMALL_WIDTH_BREAKPOINTS = OrderedSets.of(new Dimension[] {Dimension.box(BREAKPOINT_0), Dimension.box(BREAKPOINT_600), Dimension.box(BREAKPOINT_840)});
        ALL_WIDTH_BREAKPOINTS = OrderedSets.of(new Dimension[] {Dimension.box(BREAKPOINT_0), Dimension.box(BREAKPOINT_600), Dimension.box(BREAKPOINT_840), Dimension.box(BREAKPOINT_1200), Dimension.box(BREAKPOINT_1600)});
    }

    public final Set getSMALL_WIDTH_BREAKPOINTS() {
        return SMALL_WIDTH_BREAKPOINTS;
    }

    public final Set getALL_WIDTH_BREAKPOINTS() {
        return ALL_WIDTH_BREAKPOINTS;
    }
}
