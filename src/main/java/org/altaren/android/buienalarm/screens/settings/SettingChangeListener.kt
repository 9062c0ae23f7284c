/*
 * Single-method callback that receives which setting changed.
 */
package org.altaren.android.buienalarm.screens.settings

fun interface SettingChangeListener {
    fun onSettingChanged(setting: Setting)
}
