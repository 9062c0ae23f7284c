/*
 * Runs a fling through scrollableState.b, turning each delta into a position step, then settles a
 * tiny leftover A() back onto z().
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt

public class ym6(
    public val scrollableState: pf9,
    public val scrollState: sm6
) : e33 {
    override suspend fun ea8.a(initialVelocity: Float): Float {
        val remainingScrollOffset =
            with(scrollableState) {
                b(initialVelocity) { delta ->
                    val offset = if (scrollState.O() != 0) delta / scrollState.O() else 0f
                    val currentOffset = offset.roundToInt() + scrollState.z()
                    with(scrollState) { t0(currentOffset) }
                }
            }
        // A negligible leftover offset is settled back onto the current position
        if (scrollState.A() != 0f && abs(scrollState.A()) < 0.001) {
            scrollState.f0(scrollState.z())
        }
        return remainingScrollOffset
    }
}
