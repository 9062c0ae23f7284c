/*
 * Gives the short label shown after a wind speed for each wind unit.
 */
package unnamed

import com.dalvatia.buienalarm.shared.models.WindUnit

/** The unit shown after a wind speed. */
object WindUnitLabels {
    /**
     * The when covers the enum with no else branch, so adding a WindUnit breaks compilation here
     * until it gets a label.
     */
    @JvmStatic
    fun labelFor(unit: WindUnit): String = when (unit) {
        WindUnit.Beaufort -> "Bft"
        WindUnit.KilometersPerHour -> "km/h"
        WindUnit.MetersPerSecond -> "m/s"
        WindUnit.Knots -> "kts"
        WindUnit.MilesPerHour -> "mph"
    }
}
