/*
 * Holds fixed style values for a component: colour, shape and typography roles plus dp sizes. They
 * are exposed as static constants, and a few also through instance getters on the INSTANCE
 * singleton. Many colour constants are aliases of earlier ones. As a result, every selected text
 * and icon colour resolves to ColorRole.Primary, and every unselected icon colour resolves to
 * OnSurface. Unselected text colours resolve to OnSurfaceVariant or OnSurface.
 */
package unnamed;

public final class ButtonDefaults {
    public static final ButtonDefaults INSTANCE = new ButtonDefaults();

    public static final ColorRole INDICATOR_COLOR = ColorRole.Primary;

    public static final float INDICATOR_THICKNESS = DpValues.of(3.0F);

    /**
     * The corner radius is the same 3 dp as INDICATOR_THICKNESS but is computed separately, so
     * changing one does not change the other.
     */
    public static final androidx.compose.foundation.shape.a INDICATOR_SHAPE = RoundedShapes.rounded(DpValues.of(3.0F));

    public static final ColorRole BACKGROUND_COLOR = ColorRole.Surface;

    public static final float BACKGROUND_ELEVATION = ElevationLevels.INSTANCE.base();

    public static final float HEIGHT = DpValues.of(48.0F);

    public static final ShapeRole BACKGROUND_SHAPE = ShapeRole.CornerNone;

    /**
     * Each alias reads a field declared above it. Because the references are qualified, moving one
     * below its source would still compile but would read null during class initialization.
     */
    public static final ColorRole SELECTED_FOCUS_TEXT_COLOR = ButtonDefaults.INDICATOR_COLOR;

    public static final ColorRole SELECTED_HOVER_TEXT_COLOR = ButtonDefaults.SELECTED_FOCUS_TEXT_COLOR;

    public static final ColorRole SELECTED_PRESS_TEXT_COLOR = ButtonDefaults.SELECTED_HOVER_TEXT_COLOR;

    public static final ColorRole SELECTED_TEXT_COLOR = ButtonDefaults.SELECTED_PRESS_TEXT_COLOR;

    public static final float TALL_HEIGHT = DpValues.of(64.0F);

    public static final float ICON_SIZE = DpValues.of(24.0F);

    public static final ColorRole UNSELECTED_FOCUS_ICON_COLOR = ColorRole.OnSurface;

    public static final ColorRole UNSELECTED_HOVER_ICON_COLOR = ButtonDefaults.UNSELECTED_FOCUS_ICON_COLOR;

    public static final ColorRole UNSELECTED_TEXT_COLOR = ColorRole.OnSurfaceVariant;

    public static final ColorRole UNSELECTED_PRESS_ICON_COLOR = ButtonDefaults.UNSELECTED_HOVER_ICON_COLOR;

    public static final ColorRole SELECTED_ICON_COLOR = ButtonDefaults.SELECTED_TEXT_COLOR;

    public static final ColorRole SELECTED_FOCUS_ICON_COLOR = ButtonDefaults.SELECTED_ICON_COLOR;

    public static final ColorRole SELECTED_HOVER_ICON_COLOR = ButtonDefaults.SELECTED_FOCUS_ICON_COLOR;

    public static final ColorRole SELECTED_PRESS_ICON_COLOR = ButtonDefaults.SELECTED_HOVER_ICON_COLOR;

    public static final ColorRole UNSELECTED_ICON_COLOR = ButtonDefaults.UNSELECTED_PRESS_ICON_COLOR;

    /**
     * Unselected focus text follows the icon chain to OnSurface rather than UNSELECTED_TEXT_COLOR,
     * while hover text takes OnSurfaceVariant. Press text follows focus.
     */
    public static final ColorRole UNSELECTED_FOCUS_TEXT_COLOR = ButtonDefaults.UNSELECTED_ICON_COLOR;

    public static final ColorRole UNSELECTED_HOVER_TEXT_COLOR = ButtonDefaults.UNSELECTED_TEXT_COLOR;

    public static final ColorRole UNSELECTED_PRESS_TEXT_COLOR = ButtonDefaults.UNSELECTED_FOCUS_TEXT_COLOR;

    public static final TypographyRole TEXT_STYLE = TypographyRole.TitleSmall;

    /**
     * These getters return the static constants, so reading through INSTANCE gives the same
     * values.
     */
    public final ColorRole getIndicatorColor() {
        return INDICATOR_COLOR;
    }

    public final float getIndicatorThickness() {
        return INDICATOR_THICKNESS;
    }

    public final ColorRole getSelectedHoverIconColor() {
        return SELECTED_HOVER_ICON_COLOR;
    }

    public final ColorRole getBackgroundColor() {
        return BACKGROUND_COLOR;
    }

    public final float getHeight() {
        return HEIGHT;
    }

    public final TypographyRole getTextStyle() {
        return TEXT_STYLE;
    }
}
