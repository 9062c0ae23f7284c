package org.altaren.android.buienalarm.location

import android.location.Address

/**
 * A position of the phone with the address geocoded for it, if any.
 */
data class LocationHolder(val latitude: Double, val longitude: Double, val address: Address?)
