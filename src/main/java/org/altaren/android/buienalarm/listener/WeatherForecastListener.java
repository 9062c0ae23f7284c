/*
 * Turns a JSON weather response into three summaries and hands them to a subclass: a today summary
 * over the coming day of hourly entries, up to eight three-hour blocks, and an optional per-day
 * list. onResponse drives the work, calling parseTodayData and parseHourlyData, which both read
 * the "hourly" → "data" array, then parseDailyData on "daily" → "data". A JSONException in either
 * of the first two stops the callback, while one in the daily part only leaves that list null.
 * Shared helpers map a precipitation rate to an index from 0 to 3, pick a dominant icon, and
 * average wind direction by converting bearings to u/v components and back.
 */
package org.altaren.android.buienalarm.listener;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.altaren.android.buienalarm.model.weatherdata.WeatherDataDaily;
import org.altaren.android.buienalarm.model.weatherdata.WeatherDataHourly;
import org.altaren.android.buienalarm.model.weatherdata.WeatherDataToday;
import org.altaren.android.buienalarm.util.MapUtil;

public abstract class WeatherForecastListener implements Response.Listener<JSONObject> {

    /**
     * A wind vector split into u (sine part) and v (cosine part) of a compass bearing, as built by
     * toWindComponents and read back by toWindBearing.
     */
    public class Components {
        public double u, v;

        public Components(double u, double v) {
            this.u = u;
            this.v = v;
        }

        public double getU() {
            return u;
        }

        public double getV() {
            return v;
        }
    }

    /**
     * JSON keys shared by the daily, hourly and today parsers.
     */
    public static final String DATA_CLOUDCOVER = "cloudCover";
    public static final String DATA_PRECIPITATION = "precip";
    public static final String DATA_SUNRISE = "sunRise";
    public static final String DATA_SUNSET = "sunSet";
    public static final String DATA_TEMPERATURE = "temperature";
    public static final String DATA_WINDSPEED = "windSpeed";
    public static final String DATA_WINDSPEED_BEAUFORT = "windSpeedBeaufort";
    public static final String DATA_WINDBEARING = "windBearing";

    /**
     * Today and hourly data are parsed first, so a malformed response fails before the daily data
     * is tried; on failure the stack trace is printed and onWeatherForecastResponse is not called.
     */
    @Override
    public final void onResponse(JSONObject response) {

        try {
            WeatherDataToday todayData;
            List<WeatherDataHourly> hourlyData;
            List<WeatherDataDaily> dailyData = null;

            todayData = this.parseTodayData(response);
            hourlyData = this.parseHourlyData(response);

            try {
                // Daily data is optional
                dailyData = this.parseDailyData(response);
            } catch (JSONException ignore) {
            }

            this.onWeatherForecastResponse(todayData, hourlyData, dailyData);

        } catch (JSONException e) {
            // The subclass gets no callback for this response at all.
            e.printStackTrace();
        }

    }

    /**
     * Called only after today and hourly data parsed; dailyData is null whenever the daily part
     * threw a JSONException, so implementations must handle null.
     */
    public abstract void onWeatherForecastResponse(WeatherDataToday todayData, List<WeatherDataHourly> hourlyData, List<WeatherDataDaily> dailyData);

    /**
     * Maps each element of "daily" → "data" to one WeatherDataDaily in array order; a missing key
     * in any element throws and discards the whole list.
     */
    public final List<WeatherDataDaily> parseDailyData(JSONObject response) throws JSONException {

        WeatherDataDaily forecastDay;
        List<WeatherDataDaily> dailyForecastList = new ArrayList<>();

        JSONObject jsonObjectDaily;
        JSONArray jsonArrayDaily;

        jsonObjectDaily = response.getJSONObject("daily");
        jsonArrayDaily = jsonObjectDaily.getJSONArray("data");

        for (int indexDailyForecast = 0; indexDailyForecast < jsonArrayDaily.length(); indexDailyForecast++) {

            forecastDay = new WeatherDataDaily();

            forecastDay.setTimestamp(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getLong("timestamp"));

            forecastDay.setIcon(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getString("icon"));

            // Translate clear-night into clear-day
            if(forecastDay.getIcon().equalsIgnoreCase("clear-night"))
                forecastDay.setIcon("clear-day");

            // Temperatures are rounded to whole degrees, for example 7.5 becomes 8 and -2.5
            // becomes -2 under Math.round.
            forecastDay.setTemperature((int) Math.round(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble(DATA_TEMPERATURE)));

            forecastDay.setPrecipitationIndex(this.getPrecipitationIndex(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble(DATA_PRECIPITATION)));

            forecastDay.setCloudCover(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble(DATA_CLOUDCOVER));

            forecastDay.setTemperatureHigh((int) Math.round(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble("temperatureHigh")));

            forecastDay.setTemperatureLow((int) Math.round(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble("temperatureLow")));

            forecastDay.setWindSpeed(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getDouble(DATA_WINDSPEED));
            forecastDay.setWindSpeedBeaufort(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getInt(DATA_WINDSPEED_BEAUFORT));
            forecastDay.setWindBearing(((JSONObject) jsonArrayDaily.get(indexDailyForecast)).getInt(DATA_WINDBEARING));

            dailyForecastList.add(forecastDay);
        }

        return dailyForecastList;
    }

    public final List<WeatherDataHourly> parseHourlyData(JSONObject response) throws JSONException {

        WeatherDataHourly weatherDataHourly;
        List<WeatherDataHourly> hourlyForecastList = new ArrayList<>();

        JSONObject jsonObjectHourly;
        JSONArray jsonArrayHourly;

        jsonObjectHourly = response.getJSONObject("hourly");
        jsonArrayHourly = jsonObjectHourly.getJSONArray("data");

        Date dateTimestampFrom;
        Date dateTimestampTo;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();

        // indexArray points at the last hourly element consumed; each pass builds one block
        // covering hours up to the next hour divisible by 3. The loop stops after length/3 passes
        // or 8 blocks, whichever comes first.
        for (int indexHour = 0, indexArray = -1; indexHour < jsonArrayHourly.length() / 3; indexHour++) {

            int numberOfHoursPerWeatherDataHourly = 0;
            int numberOfUpcomingHours = 0;

            weatherDataHourly = new WeatherDataHourly();

            List<String> icons = new ArrayList<>();

            // Weather data per 3 hours; the hour that starts the next block is read again in the next pass
            while (true) {
                // Reads the element after the last consumed one, so the break below leaves the
                // boundary hour unconsumed for the next block.
                JSONObject hourJsonObject = (JSONObject) jsonArrayHourly.get(indexArray + 1);

                dateTimestampFrom = new Date(TimeUnit.SECONDS.toMillis(hourJsonObject.getLong("timestamp")));
                calendar.setTime(dateTimestampFrom);

                // An hour of 0, 3, 6, … closes the current block, but only once the block holds at
                // least one hour, so a block that starts on a boundary still takes that hour.
                if (calendar.get(Calendar.HOUR_OF_DAY) % 3 == 0 && numberOfHoursPerWeatherDataHourly != 0)
                    break;

                // A from-timestamp of 0 means none is set yet in this block, so only the block's
                // first hour sets it.
                if (weatherDataHourly.getTimestampFrom() == 0)
                    weatherDataHourly.setTimestampFrom(calendar.getTimeInMillis() / 1000);

                // The block's end moves to one hour past each hour read, so after reading 13:00
                // and 14:00 the end is 15:00.
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                weatherDataHourly.setTimestampTo(calendar.getTimeInMillis() / 1000);

                // Only hours that haven't passed yet add to the data
                dateTimestampTo = new Date(TimeUnit.SECONDS.toMillis(weatherDataHourly.getTimestampTo()));
                // Hours that have already passed still count towards
                // numberOfHoursPerWeatherDataHourly, but only upcoming hours count towards the
                // average temperature.
                if (!dateTimestampTo.before(new Date())) {
                    numberOfUpcomingHours++;
                    // The temperature field holds a running sum of upcoming hours until the block
                    // closes, and precipitation keeps the highest index seen.
                    weatherDataHourly.setTemperature(weatherDataHourly.getTemperature() + hourJsonObject.getInt(DATA_TEMPERATURE));
                    weatherDataHourly.setPrecipitationIndex(Math.max(weatherDataHourly.getPrecipitationIndex(), this.getPrecipitationIndex(hourJsonObject.getDouble(DATA_PRECIPITATION))));
                    icons.add(hourJsonObject.getString("icon"));
                }

                numberOfHoursPerWeatherDataHourly++;
                indexArray++;
            }

            // The sum becomes a rounded mean over upcoming hours only, for example 10 + 11 + 13
            // over 3 hours gives 11.33, stored as 11.
            weatherDataHourly.setTemperature(Math.round((float) weatherDataHourly.getTemperature() / numberOfUpcomingHours));
            weatherDataHourly.setIcon(this.getDominantIcon(false, icons));

            // From time
            dateTimestampFrom = new Date(TimeUnit.SECONDS.toMillis(weatherDataHourly.getTimestampFrom()));
            calendar.setTime(dateTimestampFrom);
            // Moves the start back to the 3-hour boundary by subtracting hour % 3: a block first
            // read at 14:00 starts at 12:00 (14 - 12 = 2 hours back), ending at 15:00.
            calendar.add(Calendar.HOUR_OF_DAY, -(calendar.get(Calendar.HOUR_OF_DAY) - ((calendar.get(Calendar.HOUR_OF_DAY) / 3) * 3)));
            weatherDataHourly.setTimestampFrom(calendar.getTimeInMillis() / 1000);

            hourlyForecastList.add(weatherDataHourly);

            // Eight blocks cover 24 hours.
            if (hourlyForecastList.size() >= 8)
                break;
        }

        return hourlyForecastList;
    }

    /**
     * Summarises hourly entries up to one day from now: mean temperature and wind speed, lowest
     * and highest temperature, highest precipitation index and Beaufort value, speed-weighted mean
     * wind bearing and dominant icon. For hours at 12, 15 and 14 degrees the mean is 41 / 3 =
     * 13.67, rounded to 14, with low 12 and high 15.
     */
    public final WeatherDataToday parseTodayData(JSONObject response) throws JSONException {

        WeatherDataToday weatherDataToday;

        JSONObject jsonObjectHourly;
        JSONArray jsonArrayHourly;

        jsonObjectHourly = response.getJSONObject("hourly");
        jsonArrayHourly = jsonObjectHourly.getJSONArray("data");

        Date dateTimestamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("D", Locale.getDefault());

        weatherDataToday = new WeatherDataToday();
        // Sentinels outside any expected temperature, so the first hour read replaces both with
        // its own value.
        weatherDataToday.setTemperatureLow(999);
        weatherDataToday.setTemperatureHigh(-999);

        // Time stamp, current day
        Calendar calendar = Calendar.getInstance();
        // The cutoff is exactly 24 hours after the current time, not midnight.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // Wind direction (want average over period)
        int numIconsAdded = 0;
        double windDirU = 0;
        double windDirV = 0;
        List<String> icons = new ArrayList<>();

        for (int indexHour = 0; indexHour < jsonArrayHourly.length(); indexHour++) {

            JSONObject hourJsonObject;

            hourJsonObject = (JSONObject) jsonArrayHourly.get(indexHour);

            dateTimestamp = new Date(TimeUnit.SECONDS.toMillis(hourJsonObject.getLong("timestamp")));

            if (dateTimestamp.after(calendar.getTime())) {
                // Add data until next day
                break;
            }

            weatherDataToday.setPrecipitationIndex(Math.max(weatherDataToday.getPrecipitationIndex(), this.getPrecipitationIndex(hourJsonObject.getDouble(DATA_PRECIPITATION))));
            weatherDataToday.setWindSpeed(weatherDataToday.getWindSpeed() + hourJsonObject.getDouble(DATA_WINDSPEED));
            weatherDataToday.setWindSpeedBeaufort(Math.max(weatherDataToday.getWindSpeedBeaufort(), hourJsonObject.getInt(DATA_WINDSPEED_BEAUFORT)));
            // Summing components instead of bearings keeps wrap-around right: bearings 350 and 10
            // at equal speed cancel in u and add in v, giving 0 rather than the arithmetic mean of
            // 180.
            windDirU += toWindComponents(hourJsonObject.getInt("windBearing"), hourJsonObject.getDouble("windSpeed")).getU();
            windDirV += toWindComponents(hourJsonObject.getInt("windBearing"), hourJsonObject.getDouble("windSpeed")).getV();

            int temperature = hourJsonObject.getInt(DATA_TEMPERATURE);
            weatherDataToday.setTemperature(weatherDataToday.getTemperature() + temperature);
            weatherDataToday.setTemperatureLow(Math.min(weatherDataToday.getTemperatureLow(), temperature));
            weatherDataToday.setTemperatureHigh(Math.max(weatherDataToday.getTemperatureHigh(), temperature));

            icons.add(hourJsonObject.getString("icon"));
            numIconsAdded++;
        }

        // Each hour read adds exactly one icon, so numIconsAdded is the number of hours summed.
        weatherDataToday.setTemperature(Math.round((float) weatherDataToday.getTemperature() / numIconsAdded));
        weatherDataToday.setWindSpeed(weatherDataToday.getWindSpeed() / numIconsAdded);
        weatherDataToday.setWindBearing(toWindBearing(new Components(windDirU / numIconsAdded, windDirV / numIconsAdded)));
        weatherDataToday.setIcon(this.getDominantIcon(false, icons));

        // Sunrise and sunset are optional; if "currently" or either key is missing, the values set
        // before the failure stay and the rest of the summary is kept.
        try {
            JSONObject jsonObjectCurrent = response.getJSONObject("currently");
            weatherDataToday.setSunRise(jsonObjectCurrent.getLong(DATA_SUNRISE));
            weatherDataToday.setSunSet(jsonObjectCurrent.getLong(DATA_SUNSET));
        } catch (JSONException ignore) {
        }

        return weatherDataToday;
    }

    /**
     * atan2(u, v) gives a bearing clockwise from the v axis in -180..180 degrees; adding 360 and
     * taking the remainder maps it into 0..359, for example -90 becomes 270.
     */
    public final int toWindBearing(Components components) {
        return ((int) Math.round(Math.toDegrees(Math.atan2(components.getU(), components.getV()))) + 360) % 360;
    }

    /**
     * Copies the list into an array for findMostFrequentIcon.
     */
    public final String getDominantIcon(boolean skipClearNight, List<String> icons) {
        String[] frequentIcons = new String[icons.size()];

        for (int i = 0; i < icons.size(); i++)
            frequentIcons[i] = icons.get(i);

        return this.findMostFrequentIcon(skipClearNight, frequentIcons);
    }

    /**
     * Counts each icon string in a map, orders the keys with MapUtil.sortByValue and returns the
     * first. With skipClearNight, a leading "clear-night" is dropped and the next key taken; if
     * none remain, "clear-day" is returned. The parsers here always pass false.
     */
    public final String findMostFrequentIcon(boolean skipClearNight, String icons[]) {

        Map<String, Integer> map = new HashMap<>();

        for (int i = 0; i < icons.length; i++) {
            int count;

            // Counting is case-sensitive, so "Rain" and "rain" count separately.
            if (!map.containsKey(icons[i]))
                count = 1;
            else
                count = map.get(icons[i]) + 1;

            map.put(icons[i], count);
        }

        // Keys are ordered by count, most frequent first.
        String[] keys = MapUtil.sortByValue(map).keySet().toArray(new String[map.keySet().size()]);

        if (skipClearNight && keys[0].equalsIgnoreCase("clear-night")) {
            keys = Arrays.copyOfRange(keys, 1, keys.length);
        }

        if (keys.length > 0)
            return keys[0];
        else
            return "clear-day";
    }

    /**
     * Converts a compass bearing in degrees and a speed into u = speed·sin and v = speed·cos, so
     * bearing 90 at speed 4 gives u = 4 and v ≈ 0.
     */
    public final Components toWindComponents(int direction, double speed) {

        double radians = Math.toRadians(direction);

        // For bearings from 0 up to 360 this shifts the angle into the range -π to π without
        // changing its direction: 270 degrees becomes -π/2, so sine and cosine are unchanged.
        radians = radians + Math.PI;
        radians = radians % (2 * Math.PI);
        radians = radians - Math.PI;

        double x;
        double y;
        x = speed * Math.sin(radians); // Cartesian coordinates
        y = speed * Math.cos(radians);

        return new Components(x, y);
    }

    /**
     * Thresholds match the millimetre values in PrecipitationLevel; each bound is exclusive, so
     * 0.1 gives 1, 0.5 gives 1, 1.0 gives 2 and 2.5 gives 3.
     */
    public final int getPrecipitationIndex(double precipitationPerHour) {

        if (precipitationPerHour < 0.1)
            return 0;
        else if (precipitationPerHour < 1.0)
            return 1;
        else if (precipitationPerHour < 2.5)
            return 2;
        else
            return 3;
    }
}
