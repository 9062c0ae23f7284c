/*
 * Read-only view of a layout node's validity, root, placement, measuring state, direction and
 * depth.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutInfo {

    boolean isValid();

    LayoutNode getRoot();

    boolean isPlaced();

    boolean isMeasuring();

    LayoutDirection getLayoutDirection();

    int getDepth();
}
