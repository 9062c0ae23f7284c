/*
 * Exposes the current colors, shapes and typography, each read from its local's current value at
 * the composable call site.
 */
package org.altaren.android.buienalarm.theme

import androidx.compose.runtime.Composable

object BATheme {
    val colors: BAColors
        @Composable
        get() = localColors.current
    val shapes: BAShapes
        @Composable
        get() = localShapes.current
    val typography: BATypography
        @Composable
        get() = localTypography.current
}
