package org.altaren.android.buienalarm.model.weatherdata;

/**
 * Shared weather fields. The defaults stand in until real data is filled in.
 */
public abstract class WeatherData {
    public int temperature = 0;
    public int windBearing = 0;
    public int windSpeedBeaufort = 0;

    public double cloudCover = 0;
    public double windSpeed = 0;
    public double precipitationIndex = 0;

    public String icon = "clear-day";
}
