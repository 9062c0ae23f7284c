/*
 * Singleton table of shape tokens, nearly all copied once from the base token set when the class
 * initializes, plus one round shape built locally. Callers read shapes through the getters, which
 * return these static fields, so every caller gets the same shape objects. Only some of the fields
 * have getters; the rest are read as fields directly.
 */
package unnamed;

import androidx.compose.foundation.shape.CornerBasedShape;

public final class ShapeTokens {
    /**
     * Assigned in the static block, which also fills every shape field.
     */
    public static final ShapeTokens INSTANCE;
    public static final CornerBasedShape cardShape;
    public static final RoundShape defaultTokenShape;
    public static final RoundShape extraLargeTopShape;
    public static final CornerBasedShape extraSmallShape;
    public static final RoundShape extraSmallTopShape;
    public static final RoundShape largeRoundedShape;
    public static final CornerBasedShape largeShape;
    public static final CornerBasedShape largeTopShape;
    public static final RoundShape mediumTopShape;
    public static final CornerBasedShape smallShape;
    public static final CornerBasedShape smallTopShape;
    public static final RoundShape smallestShape;
    public static final RoundShape topMediumShape;
    public static final RoundShape topSmallShape;
    public static final CornerBasedShape mediumShape;
    public static final CornerBasedShape extraLargeShape;
    public static final RoundShape fullShape;
    public static final RoundShape roundShape;

    /**
     * Returns the static field, so each call yields the same shape object.
     */
    public final CornerBasedShape getCardShape() {
        return cardShape;
    }

    public final RoundShape getDefaultTokenShape() {
        return defaultTokenShape;
    }

    public final CornerBasedShape getExtraSmallShape() {
        return extraSmallShape;
    }

    public final CornerBasedShape getLargeShape() {
        return largeShape;
    }

    public final CornerBasedShape getLargeTopShape() {
        return largeTopShape;
    }

    public final CornerBasedShape getSmallShape() {
        return smallShape;
    }

    public final CornerBasedShape getSmallTopShape() {
        return smallTopShape;
    }

    public final CornerBasedShape getMediumShape() {
        return mediumShape;
    }

    public final CornerBasedShape getExtraLargeShape() {
        return extraLargeShape;
    }

    static {
        // INSTANCE is assigned before the shape fields, so the instance exists even while the
        // shapes below are still being filled in.
        ShapeTokens shapeTokens = new ShapeTokens();
        INSTANCE = shapeTokens;
        // Every token except roundShape is read from this one base instance, so the values here
        // mirror whatever the base token set holds at class initialization.
        BaseShapeTokens baseTokens = BaseShapeTokens.INSTANCE;
        mediumShape = baseTokens.getMediumShape();
        extraLargeShape = baseTokens.getExtraLargeShape();
        largeShape = baseTokens.getLargeShape();
        smallShape = baseTokens.getSmallShape();
        extraSmallShape = baseTokens.getExtraSmallShape();
        largeTopShape = baseTokens.getLargeTopShape();
        smallTopShape = baseTokens.getSmallTopShape();
        cardShape = baseTokens.getCardShape();
        largeRoundedShape = baseTokens.getLargeRoundedShape();
        smallestShape = baseTokens.getSmallestShape();
        extraSmallTopShape = baseTokens.getExtraSmallTopShape();
        fullShape = baseTokens.getFullShape();
        topSmallShape = baseTokens.getTopSmallShape();
        mediumTopShape = baseTokens.getMediumTopShape();
        topMediumShape = baseTokens.getTopMediumShape();
        defaultTokenShape = baseTokens.getDefaultTokenShape();
        extraLargeTopShape = baseTokens.getExtraLargeTopShape();
        // Built from a percent value of 100 rather than taken from the base tokens.
        roundShape = RoundShapes.percent(100);
    }
}
