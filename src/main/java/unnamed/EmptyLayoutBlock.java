package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A placement block that places nothing; one shared instance is used by ContentMeasurePolicy.
 */
public final class EmptyLayoutBlock extends LambdaBase implements Function1 {
    public static final EmptyLayoutBlock INSTANCE = new EmptyLayoutBlock();

    public EmptyLayoutBlock() {
        super(1);
    }

    public final void invoke(Placeable.PlacementScope placementScope) {
    }

    @Override
    public Object invoke(Object placementScope) {
        invoke((Placeable.PlacementScope) placementScope);
        return UnitValue.INSTANCE;
    }
}
