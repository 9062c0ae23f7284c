/*
 * Current conditions, adding public sunrise and sunset fields that start at zero.
 */
package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

public class WeatherDataCurrently extends WeatherData implements Serializable {
    public long sunSet = 0;
    public long sunRise = 0;
}
