/*
 * Maps each radar map style to the value its setting stores.
 */
package com.dalvatia.buienalarm.shared.models

/**
 * Map styles of the radar; preferenceValue is what the map-style setting stores.
 */
enum class MapUnit(val preferenceValue: String) {
    Default("default"),
    Map("kaart"),
    Satellite("satelliet")
}
