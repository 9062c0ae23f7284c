package org.altaren.android.buienalarm.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the theme, read through BATheme.typography. The names follow material3's
 * Typography; the defaults are material3's.
 */
data class BATypography(
    val titleMedium: TextStyle = Typography().titleMedium,
    val bodyLarge: TextStyle = Typography().bodyLarge,
    val bodySmall: TextStyle = Typography().bodySmall,
)

/** Without a provider the default styles above are used. */
val localTypography = staticCompositionLocalOf { BATypography() }
