/*
 * Lists the saved locations and, on a tap, stores the tapped location's id for this widget, asks
 * the widget provider to update and reports success to the launcher. Every other way out ends with
 * the cancelled result that is set first. The rows and the stored ids come from the same list in
 * the same order, so a row's position indexes its location.
 */
package org.altaren.android.buienalarm.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.widget.GraphAppWidgetProvider.KeyType

/**
 * Opened by the launcher when a rain-graph widget is added (the provider's android:configure):
 * the user picks one of the saved locations, which is stored under the widget's LOCATION_ID key
 * (read by [GraphAppWidgetProvider.updateWidget]); then the widgets are refreshed. Leaving
 * without a choice cancels adding the widget.
 */
class WidgetConfigurationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // Set before any early return, so finishing here, pressing back or being destroyed reports
        // cancellation. The extra carries the widget id, which the platform expects in a widget
        // configuration result.
        setResult(RESULT_CANCELED, resultIntent(appWidgetId))
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        setContentView(R.layout.activity_widget_configuration)

        // The dynamic location (id 0) is listed first when it is on, then the saved locations.
        val locations = BuienalarmDatabase.getInstance().getAllLocationsWithoutFakeDynamicLocation()
        // The empty-list message shows only when there are no locations; otherwise it is removed
        // from the layout.
        findViewById<TextView>(R.id.widget_no_locations).visibility = if (locations.isEmpty()) TextView.VISIBLE else TextView.GONE
        val list = findViewById<ListView>(R.id.widget_locations)
        // A null title shows as an empty row.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, locations.map { it.title.orEmpty() })
        list.setOnItemClickListener { _, _, position, _ ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.LOCATION_ID), locations[position].id)
                .apply()
            // Runs after the id is saved. apply updates the in-memory preferences at once, so a
            // read in this process after this point sees the new location.
            GraphAppWidgetProvider.triggerUpdate(this)
            setResult(RESULT_OK, resultIntent(appWidgetId))
            finish()
        }
    }

    private fun resultIntent(appWidgetId: Int) = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
}
