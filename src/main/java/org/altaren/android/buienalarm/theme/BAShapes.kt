/*
 * Supplies the shape set through a static composition local whose default is a BAShapes with 4 dp
 * rounded button corners.
 */
package org.altaren.android.buienalarm.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

data class BAShapes(
    val button: CornerBasedShape = RoundedCornerShape(4.dp)
)

val localShapes = staticCompositionLocalOf { BAShapes() }
