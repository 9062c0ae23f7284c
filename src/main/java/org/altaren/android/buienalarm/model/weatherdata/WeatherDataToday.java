package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

/**
 * Today's summary, with sun times and the day's high and low.
 */
public class WeatherDataToday extends WeatherData implements Serializable  {
    public long sunSet = 0;
    public long sunRise = 0;

    public int temperatureHigh = 0;
    public int temperatureLow = 0;
}
