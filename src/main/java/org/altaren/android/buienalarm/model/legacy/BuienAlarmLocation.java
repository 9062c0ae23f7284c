/*
 * A read-only view of one stored location. The fields are protected, so only subclasses and this
 * package set them, and there are no setters.
 */
package org.altaren.android.buienalarm.model.legacy;

/**
 * A location of the first-generation database (BuienalarmDatabaseLegacy, table "locations"). The
 * subclass fills the fields from one row; this class only reads them out.
 */
public abstract class BuienAlarmLocation {
    protected double latitude;
    protected double longitude;
    protected String thoroughfare;
    protected String locality;
    /**
     * The name the user gave the location, or null.
     */
    protected String customName;
    protected String guid;
    /**
     * Grid cell of the location on the old radar grid.
     */
    protected int x;
    /**
     * The second grid coordinate, paired with x.
     */
    protected int y;
    /**
     * The row's _id.
     */
    protected int locationId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public String getLocality() {
        return locality;
    }

    public String getCustomName() {
        return customName;
    }

    public String getGuid() {
        return guid;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getLocationId() {
        return locationId;
    }
}
