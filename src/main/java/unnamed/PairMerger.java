/*
 * Merges two LabeledPositions for use as a Kotlin two-argument function through the shared
 * INSTANCE; invoke casts both arguments and calls merge.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PairMerger extends Lambda implements Function2 {

    public static final PairMerger INSTANCE = new PairMerger();

    public PairMerger() {
        super(2);
    }

    /**
     * Each field comes from state when state and that field are non-null, and otherwise from
     * newPair. newPair is read only for a missing field.
     */
    public final LabeledPosition merge(LabeledPosition state, LabeledPosition newPair) {
        String last = state != null ? state.getLabel() : null;
        if (last == null) {
            last = newPair.getLabel();
        }
        Position coords = state != null ? state.getPosition() : null;
        if (coords == null) {
            coords = newPair.getPosition();
        }
        return new LabeledPosition(last, coords);
    }

    @Override
    public Object invoke(Object state, Object newPair) {
        return this.merge(
                (LabeledPosition) state,
                (LabeledPosition) newPair);
    }
}
