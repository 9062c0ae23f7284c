/*
 * Weather for today, combining sunrise and sunset with high and low temperatures. Only the
 * temperatures have getters, while the sun times are written through setters or read from the
 * public fields.
 */
package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

public class WeatherDataToday extends WeatherData implements Serializable  {
    public long sunSet = 0;
    public long sunRise = 0;

    /**
     * These duplicate WeatherDataDaily's fields and are not shared through the base class.
     */
    public int temperatureHigh = 0;
    public int temperatureLow = 0;

    public void setSunRise(long sunRise) { this.sunRise = sunRise; }
    public void setSunSet(long sunSet) { this.sunSet = sunSet; }
    public int getTemperatureHigh() { return temperatureHigh; }
    public void setTemperatureHigh(int temperatureHigh) { this.temperatureHigh = temperatureHigh; }
    public int getTemperatureLow() { return temperatureLow; }
    public void setTemperatureLow(int temperatureLow) { this.temperatureLow = temperatureLow; }
}
