/*
 * Builds a fixed location by setting each field inherited from BuienAlarmLocation directly from
 * constructor arguments; the legacy database reader creates one per row of the locations table,
 * with locationId carrying that row's _id.
 */
package org.altaren.android.buienalarm.model.legacy;

public class BuienAlarmStaticLocation extends BuienAlarmLocation {

    public BuienAlarmStaticLocation(double latitude, double longitude, String thoroughfare, String locality, String customName, String guid, int x, int y, int locationId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.thoroughfare = thoroughfare;
        this.locality = locality;
        this.customName = customName;
        this.guid = guid;
        this.x = x;
        this.y = y;
        this.locationId = locationId;
    }
}
