/*
 * Holds the weather values shared by every forecast kind: temperature, wind, cloud cover,
 * precipitation and an icon name. Subclasses add their own time or sun fields. The fields are
 * public, so code can read and write them directly as well as through the accessors. Cloud cover
 * and wind bearing have setters but no getters here.
 */
package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

public abstract class WeatherData implements Serializable {
    public int temperature = 0;
    public int windBearing = 0;
    /**
     * Stored separately from windSpeed, and nothing in this class converts one into the other.
     */
    public int windSpeedBeaufort = 0;

    public double cloudCover = 0;
    public double windSpeed = 0;
    public double precipitationIndex = 0;

    /**
     * Until setIcon is called, every instance reports the clear-day icon.
     */
    public String icon = "clear-day";

    public int getTemperature() { return temperature; }
    public void setTemperature(int temperature) { this.temperature = temperature; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public double getPrecipitationIndex() { return precipitationIndex; }
    public void setPrecipitationIndex(double precipitationIndex) { this.precipitationIndex = precipitationIndex; }
    public void setCloudCover(double cloudCover) { this.cloudCover = cloudCover; }
    public double getWindSpeed() { return windSpeed; }
    public void setWindSpeed(double windSpeed) { this.windSpeed = windSpeed; }
    public int getWindSpeedBeaufort() { return windSpeedBeaufort; }
    public void setWindSpeedBeaufort(int windSpeedBeaufort) { this.windSpeedBeaufort = windSpeedBeaufort; }
    public void setWindBearing(int windBearing) { this.windBearing = windBearing; }
}
