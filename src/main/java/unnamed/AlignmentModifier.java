package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

public final class AlignmentModifier extends Modifier.Node implements ParentDataNode {
	public AlignmentSpec.Alignment alignment;

	public AlignmentModifier(AlignmentSpec.Alignment alignment) {
		this.alignment = alignment;
	}

	// Reuses the incoming parent data when it already has the right type, otherwise starts from defaults.
	@Override
	public ParentData measure(Density density, Object requirements) {
		ParentData place = requirements instanceof ParentData ? (ParentData)requirements : null;
		if (place == null) place = new ParentData(0.0f, false, null, null, 15, null);
		place.addAlignment(AlignmentOps.INSTANCE.toSpec(this.alignment));
		return place;
	}

	public final void setAlignment(AlignmentSpec.Alignment alignment) {
		this.alignment = alignment;
	}
}
