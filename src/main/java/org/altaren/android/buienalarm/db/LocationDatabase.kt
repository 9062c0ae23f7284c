/*
 * Storage operations for locations, split by type: one dynamic location and many static ones, each
 * identified by a Long id.
 */
package org.altaren.android.buienalarm.db

import android.app.Activity
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location

interface LocationDatabase {
    fun getLocation(id: Long): Location?
    fun putDynamicLocation(location: Location?)
    fun putStaticLocation(location: Location)
    fun createDynamicLocation(activity: Activity): DynamicLocation
    fun deleteDynamicLocation()
    fun deleteStaticLocation(id: Long)
}
