/*
 * Turns an InsetsSource and a Density into one int measurement.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public interface IntrinsicInsetsMeasurer {
    public int measureInsets(InsetsSource insets, Density density);
}
