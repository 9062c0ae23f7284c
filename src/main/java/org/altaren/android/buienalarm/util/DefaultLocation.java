/*
 * Holds fixed map starting points, each a coordinate plus a zoom level, and picks one from the
 * stored default country.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public class DefaultLocation {
    /**
     * All three starting points use zoom level 7.
     */
    public static final DefaultLocation DE_BILT = new DefaultLocation(new LatLng(52.1012357, 5.1782301), 7);
    public static final DefaultLocation UKKEL = new DefaultLocation(new LatLng(50.7986995, 4.3577778), 7);
    public static final DefaultLocation SITTERNBACH = new DefaultLocation(new LatLng(51.163375, 10.447683), 7);

    LatLng mCoordinates;
    int mZoomlevel;

    protected DefaultLocation(LatLng coordinates, int zoomlevel) {
        mCoordinates = coordinates;
        mZoomlevel = zoomlevel;
    }

    public LatLng getCoordinates() {
        return mCoordinates;
    }

    public int getZoomlevel() {
        return mZoomlevel;
    }


    /**
     * Belgium maps to UKKEL and Germany to SITTERNBACH. The Netherlands and every other country
     * map to DE_BILT.
     */
    public static DefaultLocation getDefaultLocation(Context context) {

        Country country = Country.getDefaultCountry(context);
        switch (country) {
            case BELGIUM:
                return UKKEL;
            case NETHERLANDS:
                return DE_BILT;
            case GERMANY:
                return SITTERNBACH;
            default:
                return DE_BILT;
        }
    }
}
