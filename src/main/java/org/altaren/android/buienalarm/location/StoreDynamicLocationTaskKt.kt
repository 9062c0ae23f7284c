/*
 * Writes a LocationHolder into the single dynamic location record in the database and returns that
 * record.
 */
@file:JvmName("StoreDynamicLocationTaskKt")

package org.altaren.android.buienalarm.location

import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location

fun storeDynamicLocation(holder: LocationHolder): Location {
    // The existing record is reused so fields the holder lacks keep their values; a fresh
    // DynamicLocation is used only when none is stored.
    val location = BuienalarmDatabase.getInstance().getDynamicLocation() ?: DynamicLocation()
    location.longitude = holder.longitude
    location.latitude = holder.latitude

    // Without an address, a city from an earlier geocode remains even though the coordinates have
    // moved.
    holder.address?.let {
        location.administrativeArea = it.adminArea
        location.countryCode = it.countryCode
        location.country = it.countryName
        location.city = it.locality
        // The title is set to the locality as well, the same value as city.
        location.title = it.locality
    }

    BuienalarmDatabase.getInstance().putDynamicLocation(location)
    return location
}
