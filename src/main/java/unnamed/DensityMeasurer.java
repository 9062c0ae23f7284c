/*
 * Interface that turns a density and a packed long value into a Measured result.
 */
package unnamed;

import androidx.compose.ui.layout.Measured;
import androidx.compose.ui.unit.Density;

public interface DensityMeasurer {
    Measured measure(Density density, long value);
}
