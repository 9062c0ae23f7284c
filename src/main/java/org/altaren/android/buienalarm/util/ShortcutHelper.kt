/*
 * Builds launcher shortcuts from the database's locations and passes them to
 * ShortcutManagerCompat. A location's id ties together its shortcut id, its intent extra and the
 * shortcutId later given to disableShortcut. Every update replaces the whole dynamic set, and
 * every failure is logged rather than thrown.
 */
package org.altaren.android.buienalarm.util

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.Location
import unnamed.Logger

/**
 * Launcher shortcuts, one per saved location (the dynamic location first), each opening the app
 * on that location. A shortcut's id is the location id as text.
 */
object ShortcutHelper {

    /**
     * Extra the launch activity reads to open a location, as the notifications and the widget
     * send it.
     */
    const val EXTRA_LOCATION_ID = "location_id"

    /**
     * Replaces the dynamic shortcuts with those of the saved locations, as many as the launcher
     * allows.
     */
    @JvmStatic
    fun updateShortcuts(context: Context) {
        try {
            // Locations without an id are filtered out before the limit is applied, so they use no
            // slot; with a limit of 4 and 6 locations, only the first 4 of the list get shortcuts.
            val max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
            val shortcuts = BuienalarmDatabase.getInstance().getAllLocationsWithoutFakeDynamicLocation()
                .filter { it.id != null }
                .take(max)
                .mapNotNull { createShortcut(context, it) }
            // Replaces the whole dynamic set, so shortcuts of locations no longer listed
            // disappear; an empty list removes them all.
            ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
        } catch (e: Exception) {
            // Shortcuts are a convenience: a launcher refusing them must not fail the write.
            Logger.error(e, "Updating shortcuts failed")
        }
    }

    /**
     * Removes the shortcut of a location that is deleted, also where it is pinned.
     */
    @JvmStatic
    fun disableShortcut(context: Context, shortcutId: String) {
        try {
            // Removing drops only the dynamic entry; a shortcut the user pinned stays on the home
            // screen, so it is disabled as well, with no message of its own (null).
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(shortcutId))
            ShortcutManagerCompat.disableShortcuts(context, listOf(shortcutId), null)
        } catch (e: Exception) {
            Logger.error(e, "Disabling shortcut %s failed", shortcutId)
        }
    }

    private fun createShortcut(context: Context, location: Location): ShortcutInfoCompat? {
        // Without a launch activity there is nothing to open, so the location gets no shortcut.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        val id = location.id.toString()
        // A missing or blank title falls back to the generic current-location label.
        val label = location.title?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.shortcut_current_location)
        // The launch intent is copied and given ACTION_VIEW, because a shortcut's intent must
        // carry an action. The !! cannot fail for locations from updateShortcuts, which drops
        // those without an id.
        val intent = Intent(launchIntent)
            .setAction(Intent.ACTION_VIEW)
            .putExtra(EXTRA_LOCATION_ID, location.id!!)
            .putExtra("title", label)
        return ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIntent(intent)
            .build()
    }
}
