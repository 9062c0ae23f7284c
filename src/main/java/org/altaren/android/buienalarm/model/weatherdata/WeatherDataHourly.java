/*
 * Weather for a span of time bounded by timestampFrom and timestampTo. Both start at zero and have
 * getters and setters.
 */
package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

public class WeatherDataHourly extends WeatherData implements Serializable  {
    public long timestampFrom = 0;
    public long timestampTo = 0;

    public long getTimestampFrom() { return timestampFrom; }
    public void setTimestampFrom(long timestampFrom) { this.timestampFrom = timestampFrom; }
    public long getTimestampTo() { return timestampTo; }
    public void setTimestampTo(long timestampTo) { this.timestampTo = timestampTo; }
}
