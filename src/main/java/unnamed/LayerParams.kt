/*
 * Holds a fixed set of layer values and compares them by value. equals checks each field and
 * compares colorStops by content, so two arrays with the same numbers match. hashCode folds the
 * same fields in the same order with the 31 multiplier, so equal instances get equal hashes.
 */
package unnamed

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode

class LayerParams(val startColor: Long, val endColor: Long, val tileMode: TileMode,
                  val startOffset: TileMode, val endOffset: Long, val colorStops: FloatArray?, val brush: Shape)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as LayerParams
        if(startColor != other.startColor) return false
        if(endColor != other.endColor) return false
        if(endOffset != other.endOffset) return false
        if(tileMode != other.tileMode) return false
        if(startOffset != other.startOffset) return false
        // A null colorStops equals only another null, and non-null arrays are compared element by
        // element.
        if(colorStops == null) {
            if(other.colorStops != null) return false
        } else {
            if(other.colorStops == null || !colorStops.contentEquals(other.colorStops)) {
                return false
            }
        }
        if(brush != other.brush) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = 31 * (31 * (31 * (31 * startColor.hashCode() +
                endColor.hashCode()) + endOffset.hashCode()) +
                tileMode.hashCode()) + startOffset.hashCode()
        // A null colorStops adds 0, which matches the null-equals-null case in equals.
        hash = hash * 31 + (colorStops?.contentHashCode() ?: 0)
        hash = 31 * hash + brush.hashCode()
        return hash
    }
}
