/*
 * Pairs an already formatted amount with a unit string resource; getText joins them with one space
 * and resolves the unit in the context's locale.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes

/** An amount of precipitation and its unit, shown as e.g. "1.2 mm/h" or "3 cm". */
data class PrecipitationText(val amount: String, @StringRes val unit: Int) {
    fun getText(context: Context): String = "$amount ${context.getString(unit)}"
}
