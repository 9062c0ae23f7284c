package org.altaren.android.buienalarm.model.weatherdata;

import java.io.Serializable;

/**
 * One forecast period, running from timestampFrom to timestampTo.
 */
public class WeatherDataHourly extends WeatherData implements Serializable  {
    public long timestampFrom = 0;
    public long timestampTo = 0;
}
