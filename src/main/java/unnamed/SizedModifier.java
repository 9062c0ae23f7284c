/*
 * Compose modifier node that writes its size and enabled flag into the parent data of the node it
 * modifies. It reuses a MeasureResult passed in from other modifiers, or creates one when none is
 * given. The setters only change fields, which are written on the next modifyParentData call.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

public final class SizedModifier extends Modifier.Node implements ParentDataNode {
    public boolean enabled;
    public float size;

    public SizedModifier(float size, boolean enabled) {
        this.size = size;
        this.enabled = enabled;
    }

    // Reuses the parent data of an outer modifier, or starts from a default one.
    @Override
    public MeasureResult modifyParentData(Density density, Object parentData) {
        // Any parent data that is not a MeasureResult, including null, is dropped and replaced by
        // a fresh one.
        MeasureResult measureResult = parentData instanceof MeasureResult ? (MeasureResult) parentData : null;
        if (measureResult == null) {
            measureResult = new MeasureResult(0.0f, false, null, null, 15, null);
        }
        // Overwrites whatever size and enabled values the object already held.
        measureResult.setSize(this.size);
        measureResult.setEnabled(this.enabled);
        return measureResult;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSize(float size) {
        this.size = size;
    }
}
