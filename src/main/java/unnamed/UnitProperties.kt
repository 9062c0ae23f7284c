/*
 * Builds analytics user properties for the map style, temperature unit and wind unit settings,
 * each under a fixed key.
 */
package unnamed

import com.dalvatia.buienalarm.shared.models.MapUnit
import com.dalvatia.buienalarm.shared.models.TemperatureUnit
import com.dalvatia.buienalarm.shared.models.WindUnit
import java.util.Locale

/**
 * User properties for the unit settings: map style, temperature unit and wind unit. The value is
 * the unit's preference value, lower-case and without slashes ("km/h" gives "kmh").
 */
object UnitProperties {
    fun mapStyle(unit: MapUnit): AnalyticsProperty = UnitProperty("map_style", unit.preferenceValue)

    fun temperature(unit: TemperatureUnit): AnalyticsProperty =
        UnitProperty("temperature_unit", unit.preferenceValue)

    fun wind(unit: WindUnit): AnalyticsProperty = UnitProperty("wind_unit", unit.preferenceValue)

    private data class UnitProperty(override val key: String, private val preferenceValue: String) :
        AnalyticsProperty {
        // The value is computed on each read. Locale.ROOT keeps the lower-casing the same in every
        // device language, and every slash is removed, so m/s gives ms.
        override val value: String
            get() = preferenceValue.lowercase(Locale.ROOT).replace("/", "")
    }
}
