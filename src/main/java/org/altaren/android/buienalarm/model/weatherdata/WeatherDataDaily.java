/*
 * Weather for one day, adding a timestamp and the day's high and low temperatures, each written
 * through a setter.
 */
package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

public class WeatherDataDaily extends WeatherData implements Serializable  {

    /**
     * Unlike the other fields, this has no explicit initialiser and so defaults to 0.
     */
    public long timestamp;
    public int temperatureHigh = 0;
    public int temperatureLow = 0;

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setTemperatureHigh(int temperatureHigh) { this.temperatureHigh = temperatureHigh; }
    public void setTemperatureLow(int temperatureLow) { this.temperatureLow = temperatureLow; }
}
