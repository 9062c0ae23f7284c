package org.altaren.android.buienalarm.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import com.jaldavia.api.android.Model;

import org.altaren.android.buienalarm.model.interfaces.ILocation;

import unnamed.Logger;

/**
 * A saved location of the app: the place the forecast is shown for and the notification
 * settings that go with it. StaticLocation is a place the user saved; DynamicLocation follows the
 * phone.
 *
 * The non-static, non-transient fields are the columns of the legacy Cupboard tables
 * (db/CupboardSqliteOpenHelper.kt, model/BuienalarmDatabase.java), which is why the id is the
 * field Cupboard requires, {@code Long _id}. The current store maps this class to and from the
 * shared Location row in db/LocationModelMappers.kt.
 */
public abstract class Location implements ILocation {
    /**
     * After a rain notification a location is unsubscribed for this long before it is subscribed
     * again (util/FirebaseSubscriptionHelper schedules the resubscribe 60 minutes later).
     */
    public static final long SILENCE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(60);

    /**
     * Null until the location is stored.
     */
    private Long _id;
    private String title;
    private double latitude;
    private double longitude;
    private String administrativeArea;
    private String city;
    private String country;
    private String countryCode;
    private boolean areNotificationsEnabled;
    private boolean isEnabledForTheEntireDay;
    /**
     * Start and end of the daily notification window; only the time of day counts.
     */
    private Date startTime;
    private Date stopTime;
    private PrecipitationLevel precipitationLevel = PrecipitationLevel.LIGHT;
    private Date timeOfLastNotification;
    /**
     * The quadindices serialized as "key=value,key=value" (Cupboard stores no maps). The values
     * are the notification topics of the location.
     */
    private String quadindices;

    /**
     * The last rain forecast fetched for a location (util/ApiManager), by location id. The store
     * has no columns for it and each read makes a new Location, so save() keeps it here while the
     * app runs.
     */
    private static final Map<Long, Forecast> SAVED_FORECASTS = new ConcurrentHashMap<>();

    private static final class Forecast {
        Date startingTimestamp;
        int delta;
        int temperature;
        Model.Timeseries precipitationForecast;
    }

    private transient Forecast forecast;

    private Forecast forecast() {
        if (forecast == null) {
            Forecast saved = _id == null ? null : SAVED_FORECASTS.get(_id);
            forecast = saved != null ? saved : new Forecast();
        }
        return forecast;
    }

    public Date getStartingTimestamp() {
        return forecast().startingTimestamp;
    }

    public void setStartingTimestamp(Date startingTimestamp) {
        forecast().startingTimestamp = startingTimestamp;
    }

    /**
     * Seconds between the forecast's values.
     */
    public int getDelta() {
        return forecast().delta;
    }

    public void setDelta(int delta) {
        forecast().delta = delta;
    }

    public int getTemperature() {
        return forecast().temperature;
    }

    public void setTemperature(int temperature) {
        forecast().temperature = temperature;
    }

    /**
     * The rain values of the last forecast; null until one is kept.
     */
    public Model.Timeseries getPrecipitationForecast() {
        return forecast().precipitationForecast;
    }

    public void setPrecipitationForecast(Model.Timeseries precipitationForecast) {
        forecast().precipitationForecast = precipitationForecast;
    }

    /**
     * Stores the location (the dynamic or a saved one) and keeps its forecast.
     */
    public void save() {
        org.altaren.android.buienalarm.db.BuienalarmDatabase database =
                org.altaren.android.buienalarm.db.BuienalarmDatabase.getInstance();
        if (isDynamic()) {
            database.putDynamicLocation(this);
        } else {
            database.putStaticLocation(this);
        }
        if (_id != null && forecast != null) {
            SAVED_FORECASTS.put(_id, forecast);
        }
    }

    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        _id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The web page of this location's forecast, which a banner on its weather tab
     * (fragment/WeatherLongTermFragment) takes as the content it is shown beside; saved locations
     * keep no page of their own, so null (the banner then goes without one).
     */
    public String getContentUrl() {
        return null;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean getAreNotificationsEnabled() {
        return areNotificationsEnabled;
    }

    public void setAreNotificationsEnabled(boolean areNotificationsEnabled) {
        this.areNotificationsEnabled = areNotificationsEnabled;
    }

    /**
     * True when notifications may come at any time of day, ignoring start and stop time.
     */
    public boolean isEnabledForTheEntireDay() {
        return isEnabledForTheEntireDay;
    }

    public void setIsEnabledForTheEntireDay(boolean isEnabledForTheEntireDay) {
        this.isEnabledForTheEntireDay = isEnabledForTheEntireDay;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStopTime() {
        return stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    public PrecipitationLevel getPrecipitationLevel() {
        return precipitationLevel;
    }

    /**
     * Null falls back to LIGHT, the lowest level.
     */
    public void setPrecipitationLevel(PrecipitationLevel precipitationLevel) {
        this.precipitationLevel = precipitationLevel != null ? precipitationLevel : PrecipitationLevel.LIGHT;
    }

    public Date getTimeOfLastNotification() {
        return timeOfLastNotification;
    }

    public void setTimeOfLastNotification(Date timeOfLastNotification) {
        this.timeOfLastNotification = timeOfLastNotification;
    }

    /**
     * Parses "a=1,b=2" into {a:1, b:2} in stored order; a part without "=" maps to itself, and
     * a repeated key keeps its last value.
     */
    public Map<String, String> getQuadindices() {
        if (quadindices == null || quadindices.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (String part : quadindices.split(",")) {
            String[] keyAndValue = part.split("=");
            if (keyAndValue.length == 0) continue;
            result.put(keyAndValue[0], keyAndValue[keyAndValue.length - 1]);
        }
        return result;
    }

    public void setQuadindices(Map<String, String> quadindices) {
        if (quadindices == null || quadindices.isEmpty()) {
            this.quadindices = null;
            return;
        }
        StringBuilder serialized = new StringBuilder();
        for (Map.Entry<String, String> entry : quadindices.entrySet()) {
            if (serialized.length() > 0) serialized.append(',');
            serialized.append(entry.getKey()).append('=').append(entry.getValue());
        }
        this.quadindices = serialized.toString();
    }

    /**
     * The stored "key=value,key=value" form, or null when there are none.
     */
    public String getQuadindicesAsString() {
        return quadindices;
    }

    public boolean isDynamic() {
        return this instanceof DynamicLocation;
    }

    /**
     * Subscribes to the notification topic of every quadindex while notifications are enabled;
     * with notifications off it unsubscribes instead.
     */
    public void subscribeToNotifications() {
        if (!areNotificationsEnabled) {
            unsubscribeFromNotifications();
            return;
        }
        try {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            for (String topic : getQuadindices().values()) {
                messaging.subscribeToTopic(topic);
            }
        } catch (IllegalStateException e) {
            // FirebaseApp is not initialised in this process.
            Logger.warn("Cannot subscribe %s to notifications: %s", title, e.getMessage());
        }
    }

    public void unsubscribeFromNotifications() {
        try {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            for (String topic : getQuadindices().values()) {
                messaging.unsubscribeFromTopic(topic);
            }
        } catch (IllegalStateException e) {
            Logger.warn("Cannot unsubscribe %s from notifications: %s", title, e.getMessage());
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + _id + ", title=" + title + ", latitude=" + latitude
                + ", longitude=" + longitude + ", city=" + city + ", administrativeArea=" + administrativeArea
                + ", country=" + country + ", countryCode=" + countryCode
                + ", notificationsEnabled=" + areNotificationsEnabled
                + ", enabledForTheEntireDay=" + isEnabledForTheEntireDay + ", startTime=" + startTime
                + ", stopTime=" + stopTime + ", precipitationLevel=" + precipitationLevel
                + ", timeOfLastNotification=" + timeOfLastNotification + ", quadindices=" + quadindices + ")";
    }
}
