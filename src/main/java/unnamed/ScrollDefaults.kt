/*
 * Shared scrolling helpers: unit-scale density and context objects, an identity scale, a filter on
 * xz6 types, a Modifier extension that appends an sa8 element built from its arguments, and a
 * suspend routine that animates a scroll.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

object ScrollDefaults {
    // False only for a non-null type equal to the one given by xz6.b.b()
    internal val nonNullFilter: (xz6?) -> Boolean = { type ->
        val excludedType = xz6.b.b()
        !(type != null && xz6.i(type.l(), excludedType))
    }

    val unitDensity: Density = object : Density {
        override val density = 1f
        override val fontScale = 1f
    }
    val unitContext: fv5 = object : fv5 {
        override fun l0(): Float = 1f
    }

    internal val identityScale: ea8 = object : ea8 {
        override fun d(value: Float): Float = value
    }

    internal fun Modifier.thenScrollable(
        orientation: cb8,
        state: fg6,
        flingBehavior: di6,
        enabled: Boolean = true,
        reverseDirection: Boolean = false,
        fling: e33? = null,
        interactionSource: yx5? = null,
        bringIntoViewSpec: jf0? = null,
    ): Modifier = this.then(
        sa8(
            orientation,
            state,
            flingBehavior,
            enabled,
            reverseDirection,
            fling,
            interactionSource,
            bringIntoViewSpec
        )
    )

    /**
     * Also true for a null fling, since null is not an instance of qa8.
     */
    internal fun isCustomFling(fling: e33?): Boolean = fling !is qa8

    // Animates a scroll by the given amount and returns the consumed part as an offset
    internal suspend fun dokiFlingAnimation(scrollable: ib8, velocity: Long): oa6 {
        // Running total of the amount consumed so far. Each animation frame scrolls only the
        // difference between the new animated value and this total, so distance already applied is
        // not applied again.
        var lastValue = 0f
        scrollable.A(jz5.Default) { scope: t16 ->
            val target = scrollable.F(velocity)
            fb9.m(0f, target) { value: Float, _: Float ->
                val consumed = scrollable.y(
                    scrollable.F(scope.b(scrollable.G(scrollable.y(value - lastValue)), u16.a.b()))
                )
                lastValue += consumed
            }
        }
        // Converts the summed amount back into an oa6 offset.
        return oa6.d(scrollable.G(lastValue))
    }
}
