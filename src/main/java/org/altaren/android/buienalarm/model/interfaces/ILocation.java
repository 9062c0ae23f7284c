/*
 * Declares a location contract exposing only latitude and longitude coordinates.
 */
package org.altaren.android.buienalarm.model.interfaces;

public interface ILocation {
    public double getLatitude();
    public double getLongitude();
}
