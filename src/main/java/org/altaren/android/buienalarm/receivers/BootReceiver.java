/*
 * Reacts to a broadcast by restarting location monitoring when dynamic location and its
 * notifications are both enabled, and by always requesting a graph widget refresh. Any exception
 * from the database or location manager is sent to CrashReporter and does not stop the widget
 * update.
 */
package org.altaren.android.buienalarm.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.location.LocationManager;
import org.altaren.android.buienalarm.widget.GraphAppWidgetProvider;

import unnamed.CrashReporter;
import unnamed.Logger;

public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            BuienalarmDatabase database = BuienalarmDatabase.getInstance();
            // Both conditions must hold, so a dynamic location with notifications off is not
            // tracked.
            if (database.getIsDynamicLocationEnabled() && database.getDynamicLocation().getAreNotificationsEnabled())
            {
                // Restart getting location updates
                LocationManager.getInstance().startMonitoringLocationChanges();
                Logger.debug("Restarting location updates");
            }

        }
        catch (Exception e)
        {
            CrashReporter.getInstance().recordException(e);
        }

        // This sits outside the try, so the widget refreshes even when restarting location updates
        // fails.
        GraphAppWidgetProvider.triggerUpdate(context);
    }

}
