/*
 * Drives a home-screen widget that shows a precipitation graph, a location title and an optional
 * temperature for the location stored for each widget. Broadcasts from the platform, the refresh
 * buttons, triggerUpdate or the periodic WidgetUpdateWorker reach onReceive. That leads to
 * updateWidget, which reads per-widget settings from default shared preferences, shows a spinner,
 * fetches forecast data through ApiManager and hands it to renderWidget on the main thread. A
 * location_id extra instead redraws matching widgets from database data. Dynamic-location widgets
 * are refreshed through the event bus and LocationManager.
 */
package org.altaren.android.buienalarm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.jaldavia.api.android.ApiManager;
import com.jaldavia.api.android.Model;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.altaren.android.buienalarm.BuienalarmApplication;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.event.SignificantLocationUpdateEvent;
import org.altaren.android.buienalarm.activity.LaunchActivity;
import org.altaren.android.buienalarm.location.LocationHolder;
import org.altaren.android.buienalarm.location.LocationManager;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.util.ConversionHelper;
import org.altaren.android.buienalarm.util.FormattingHelper;
import org.altaren.android.buienalarm.view.GraphView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Implementation of App Widget functionality.
 */
public class GraphAppWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "BuienalarmWidget";
    /**
     * These fields are per-instance state, not per-widget: each holds the value last set by a
     * method on this instance, so when one instance handles several widgets the last widget
     * processed wins. transparentBackground is set in updateWidget and read by renderGraphBitmap,
     * forceUpdate is set in onReceive and read by the throttle check in updateWidget, and
     * showRefreshButton is only ever set to true, in renderWidget.
     */
    public boolean transparentBackground;
    public int transparentBackgroundPercentage;
    public boolean showTemperature;
    public boolean showRefreshButton;
    public boolean forceUpdate;

    /**
     * Builds the shared-preferences key for one setting of one widget as widget_<id>_<suffix>;
     * widget 17 with LAST_UPDATED gives widget_17_lastUpdated. Renaming a suffix makes values
     * already stored under the old key invisible to this code.
     */
    public static String generatePreferencesKey(int widgetId, KeyType keyType) {
        String prefix = String.format("widget_%d", widgetId);
        switch (keyType) {
            case LAST_UPDATED:
                return String.format("%s_lastUpdated", prefix);
            case LOCATION_ID:
                return String.format("%s_locationId", prefix);
            case SHOW_REFRESH_BUTTON:
                return String.format("%s_showRefreshButton", prefix);
            case SHOW_TEMPERATURE:
                return String.format("%s_showTemperature", prefix);
            case SHOW_TRANSPARENT_BACKGROUND:
                return String.format("%s_showTransparentBackground", prefix);
            case TRANSPARENT_BACKGROUND_PERCENTAGE:
                return String.format("%s_transparentBackgroundPercentage", prefix);
            default:
                return String.format("%s_locationId", prefix);
        }
    }

    /**
     * Broadcasts the custom UPDATE_WIDGET action to this provider; onReceive treats it as a forced
     * refresh of all static-location widgets and, when dynamic location is on, starts a new
     * location lookup.
     */
    public static void triggerUpdate(Context context) {
        Timber.d("Sending intent to app widgets");
        Intent intent = new Intent(context, GraphAppWidgetProvider.class);
        intent.setAction("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET");
        context.sendBroadcast(intent);
    }

    /**
     * Same broadcast with a location_id extra, so onReceive takes its extra branch and redraws
     * only widgets bound to that id from the database copy, with no network fetch.
     */
    public static void triggerUpdateForLocationId(Context context, long locationId) {
        Timber.d("Sending intent to app widgets");
        Intent intent = new Intent(context, GraphAppWidgetProvider.class);
        intent.setAction("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET");
        intent.putExtra("location_id", locationId);
        context.sendBroadcast(intent);
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateWidget(context, appWidgetManager, appWidgetId, false);
    }

    /**
     * Refreshes one widget in stages: it first pushes the title, the refresh-button intents and
     * background transparency, then, unless throttled, records the start time, shows the spinner
     * and fetches data asynchronously. The method returns before the fetch finishes; the result
     * arrives on the main thread and goes to renderWidget, or to renderError on failure.
     */
    public void updateWidget(final Context context, AppWidgetManager appWidgetManager, final int appWidgetId, final boolean forceUpdate) {
        final BuienalarmDatabase db = BuienalarmDatabase.getInstance();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A widget with no stored location id falls back to the dynamic location id; if the
        // database has no location for that id, the widget is left untouched.
        final long locationId = preferences.getLong(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.LOCATION_ID), BuienalarmDatabase.DYNAMIC_LOCATION_ID);
        final Location location = db.getLocation(locationId);

        if (location == null) {
            return;
        }

        final String lastUpdatedKey = GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.LAST_UPDATED);

        RemoteViews views;
        views = createTitleViews(context, location.getTitle());

        Intent intent = new Intent(context, GraphAppWidgetProvider.class);
        intent.setAction("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET");
        // The request code is the widget id, so each widget gets its own PendingIntent. Both
        // buttons send the custom action, which onReceive handles as a forced refresh of all
        // static widgets rather than only this one.
        views.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.refresh_button_centered, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // A transparent background removes the frame drawable from relativeBackground and sets the
        // background image alpha to 255.
        transparentBackground = preferences.getBoolean(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.SHOW_TRANSPARENT_BACKGROUND), false);
        if (transparentBackground) {
            views.setInt(R.id.relativeBackground, "setBackgroundResource", 0);
            views.setInt(R.id.widgetBackground, "setAlpha", 255);
        }

        transparentBackgroundPercentage = preferences.getInt(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.TRANSPARENT_BACKGROUND_PERCENTAGE), 0);
        // This runs after the boolean check, so a positive percentage decides the final alpha.
        // Alpha is 255 minus the percentage scaled to 0..255: for 40, 40 / 100.0 * 255 = 102.0,
        // cast to 102, giving alpha 153; for 100, alpha is 0.
        if (transparentBackgroundPercentage > 0) {
            views.setInt(R.id.relativeBackground, "setBackgroundResource", 0);
            views.setInt(R.id.widgetBackground, "setAlpha", 255 - (int) (transparentBackgroundPercentage / 100.0 * 255));
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);

        long lastUpdated = preferences.getLong(lastUpdatedKey, 0);
        // Skips the fetch when the last start was at most two minutes ago, unless the forceUpdate
        // field is true. With no stored timestamp, lastUpdated is 0, so the difference is large
        // and the fetch proceeds. The title and background pushed above are already applied even
        // when the fetch is skipped.
        if (!this.forceUpdate && System.currentTimeMillis() - lastUpdated <= ConversionHelper.minutesToMilliseconds(2)) {
            Timber.d("Skipping widget update for %s", location.getTitle());
            return;
        }

        // The timestamp is written before the fetch starts and is cleared again if the fetch
        // fails.
        SharedPreferences.Editor editor = preferences.edit();
        // Writing the timestamp before the request means a second update arriving within two
        // minutes, even while this fetch is still running, is skipped.
        editor.putLong(lastUpdatedKey, System.currentTimeMillis());
        editor.apply();

        Timber.d("Updating widget for %s", location.getTitle());

        // The spinner is shown and the graph hidden until renderWidget swaps them back on success.
        // On error, renderError hides the spinner and shows the centered refresh button.
        views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
        views.setViewVisibility(R.id.graph_imageView, View.INVISIBLE);
        views.setViewVisibility(R.id.refresh_button_centered, View.GONE);
        // The same RemoteViews object is later passed to renderError, so these visibility actions
        // are also part of what it sends on failure.
        appWidgetManager.updateAppWidget(appWidgetId, views);

        // Defaults to true when unset. It decides whether one request or two parallel requests are
        // made.
        showTemperature = preferences.getBoolean(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.SHOW_TEMPERATURE), true);

        ApiManager api = ApiManager.getInstance();
        if (showTemperature) {
            // zip waits for both the timeseries and the compact weather and fails if either fails,
            // so a temperature error also goes to renderError and no graph is drawn.
            Single.zip(
                    api.getTimeseries(location.getLatLng()),
                    api.getCompactWeather(location.getLatLng()),
                    (timeseries, compactWeather) -> new Pair<>(timeseries, compactWeather)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<Pair<Model.Timeseries, Model.CompactWeather>>() {
                @Override
                public void onError(Throwable e) {
                    renderError(appWidgetManager, appWidgetId, views, preferences, lastUpdatedKey);
                }

                @Override
                public void onSuccess(Pair<Model.Timeseries, Model.CompactWeather> pair) {
                    try {
                        // The temperature shown is the one at the start time of the precipitation
                        // series.
                        long timestamp = pair.first.getStartTime().getTime();
                        int temperature = pair.second.getTemperatureAt(timestamp);
                        renderWidget(context, location.getTitle(), pair.first.getStartTime(), pair.first.getValues(), appWidgetId, locationId, temperature, GraphView.DEFAULT_INTERVAL_SECONDS);
                    } catch (NullPointerException e) {
                        Toast.makeText(context, R.string.widget_problem_try_again, Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().log(String.format("Timeseries: %s", pair.first.toString()));
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            });
        } else {
            // Without temperature, only the timeseries is fetched and -99 is passed as the
            // temperature. renderWidget hides the temperature view for this widget, so that value
            // is not shown.
            Disposable successTimeseries = api.getTimeseries(location.getLatLng())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Model.Timeseries>() {
                        @Override
                        public void onError(Throwable e) {
                            renderError(appWidgetManager, appWidgetId, views, preferences, lastUpdatedKey);
                        }

                        @Override
                        public void onSuccess(Model.Timeseries timeseries) {
                            try {
                                renderWidget(context, location.getTitle(), timeseries.getStartTime(), timeseries.getValues(), appWidgetId, locationId, -99, GraphView.DEFAULT_INTERVAL_SECONDS);
                            } catch (NullPointerException e) {
                                Toast.makeText(context, R.string.widget_problem_try_again, Toast.LENGTH_SHORT).show();
                                FirebaseCrashlytics.getInstance().log(String.format("Timeseries: %s", timeseries.toString()));
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
        }
    }

    /**
     * Clears the throttle timestamp so the next update fetches again, hides the spinner, and shows
     * the centered refresh button over the hidden graph, reusing the views built in updateWidget.
     */
    private void renderError(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews views, SharedPreferences preferences, String lastUpdatedKey) {
        preferences.edit().remove(lastUpdatedKey).apply();
        views.setViewVisibility(R.id.progress_bar, View.INVISIBLE);
        views.setViewVisibility(R.id.refresh_button_centered, View.VISIBLE);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Calls the two-argument updateWidget once per id; an empty array does nothing.
     */
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BuienalarmDatabase.getInstance();

        // There may be multiple widgets active, so update all of them
        for (final int appWidgetId: appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public final RemoteViews createTitleViews(Context context, String locationTitle) {
        return createViews(context, locationTitle, null);
    }

    /**
     * Builds a fresh widget layout with the title; the temperature text is set only when
     * temperature is non-null, so 21 gives 21°C. createTitleViews passes null, while renderWidget
     * passes a primitive int that is boxed and therefore always set.
     */
    public final RemoteViews createViews(Context context, String locationTitle, Integer temperature) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_graph);
        views.setTextViewText(R.id.location_title, locationTitle);
        if (temperature != null) {
            String temperatureText = temperature + "\u00B0C";
            views.setTextViewText(R.id.tvTemperature, temperatureText);
        }
        return views;
    }

    /**
     * Sizes the graph bitmap at half the display's pixel dimensions, not the widget's size: a 1080
     * by 2340 display gives 540 by 1170, and integer division drops an odd pixel.
     */
    public final void setGraphImage(Context context, RemoteViews views, Date baseTime, List<Integer> precipitation, int delta) {
        int width;
        int height;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        width /= 2;
        height /= 2;

        Bitmap bitmap = renderGraphBitmap(context, width, height, baseTime, precipitation, delta);
        views.setImageViewBitmap(R.id.graph_imageView, bitmap);
    }

    /**
     * Rebuilds the row of time labels under the graph, one child per data point. Previous children
     * are removed first so repeated renders do not stack. The calendar steps 5 minutes per point,
     * and only points on a full hour get text: starting at 14:50, points 0 and 1 are blank and
     * point 2 shows 15:00 as formatted by FormattingHelper.
     */
    public final void addHourmarks(Context context, RemoteViews views, Date startTime, int pointCount) {
        views.removeAllViews(R.id.hourmarks_container);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        for (int i = 0; i < pointCount; i++) {
            RemoteViews hourmark = new RemoteViews(context.getPackageName(), R.layout.appwidget_graph_hourmark);
            if (calendar.get(Calendar.MINUTE) == 0) {
                hourmark.setTextViewText(R.id.textView, FormattingHelper.formatTime(context, calendar.getTime()));
            } else {
                hourmark.setTextViewText(R.id.textView, null);
            }

            views.addView(R.id.hourmarks_container, hourmark);

            calendar.add(Calendar.MINUTE, 5);
        }
    }

    /**
     * Draws the data with a throwaway GraphView. Grid lines and hour text are turned off, since
     * addHourmarks supplies the labels. The transparentBackground field reflects whatever
     * updateWidget last read on this instance.
     */
    public final Bitmap renderGraphBitmap(Context context, int width, int height, Date baseTime, List<Integer> precipitation, int delta) {
        GraphView graph = new GraphView(context);
        graph.setData(precipitation);

        graph.setShouldDrawHorizontalLines(false);
        graph.setShouldDrawVerticalLine(false);
        graph.setShouldDrawHourText(false);

        return graph.getGraphViewAsBitmap(width, height, transparentBackground);
    }

    /**
     * Returns the ids of this provider's widgets whose stored location id equals locationId. A
     * widget with no stored id reads -1 here and is never matched for a real id, unlike in
     * updateWidget, which falls back to the dynamic location id.
     */
    public final int[] findWidgetIdsForLocation(Context context, long locationId, AppWidgetManager appWidgetManager) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        List<Integer> widgets = new ArrayList<>();
        for (int widgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, GraphAppWidgetProvider.class))) {
            if (locationId == preferences.getLong(GraphAppWidgetProvider.generatePreferencesKey(widgetId, KeyType.LOCATION_ID), -1)) {
                widgets.add(widgetId);
            }
        }
        int[] result = new int[widgets.size()];
        for (int i = 0; i < widgets.size(); i ++) {
            result[i] = widgets.get(i);
        }
        return result;
    }

    /**
     * Splits widgets by their stored location id: 0 counts as dynamic and anything else as static.
     * A missing key reads as BuienalarmDatabase.DYNAMIC_LOCATION_ID, so the group an unconfigured
     * widget falls into depends on that constant.
     */
    public final int[] filterWidgetIds(Context context, int[] widgetIds, FilterType filterType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        BuienalarmDatabase.getInstance();

        List<Integer> filteredWidgetIds = new ArrayList<>();

        for (int widgetId : widgetIds) {
            long locationId = preferences.getLong(GraphAppWidgetProvider.generatePreferencesKey(widgetId, KeyType.LOCATION_ID), BuienalarmDatabase.DYNAMIC_LOCATION_ID);
            if (locationId == 0 && filterType == FilterType.DYNAMIC_LOCATION_WIDGETS) {
                filteredWidgetIds.add(widgetId);
            } else if (locationId != 0 && filterType == FilterType.STATIC_LOCATION_WIDGETS) {
                filteredWidgetIds.add(widgetId);
            }
        }

        int[] result = new int[filteredWidgetIds.size()];
        for (int i = 0; i < filteredWidgetIds.size(); i++) {
            result[i] = filteredWidgetIds.get(i);
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        final BuienalarmDatabase db = BuienalarmDatabase.getInstance();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Make sure we subscribe so we receive location updates
        if (db.getIsDynamicLocationEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Matching widgets are redrawn straight from the database's stored forecast. A null
        // location or a missing forecast throws NullPointerException inside the loop, which shows
        // a toast for that widget and moves on to the next one.
        if (intent.hasExtra("location_id")) {
            long locationId = intent.getLongExtra("location_id", -1);
            if (locationId != -1) {
                int[] widgetIds = findWidgetIdsForLocation(context, locationId, appWidgetManager);
                Location location = db.getLocation(locationId);
                for (int widgetId: widgetIds) {
                    try {
                        renderWidget(context, location.getTitle(), location.getStartingTimestamp(), location.getPrecipitationForecast().getValues(), widgetId, locationId, location.getTemperature(), location.getDelta());
                    } catch (NullPointerException e) {
                        Toast.makeText(context, R.string.widget_problem_try_again, Toast.LENGTH_SHORT).show();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        } else if (intent.getAction() != null && (intent.getAction().equalsIgnoreCase("android.appwidget.action.APPWIDGET_UPDATE") || intent.getAction().equalsIgnoreCase("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET"))) {
            // Only the custom action forces a fetch past the two-minute throttle; the platform's
            // APPWIDGET_UPDATE keeps it.
            forceUpdate = intent.getAction().equalsIgnoreCase("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET");
            if (db.getIsDynamicLocationEnabled()) {
                // Dynamic location is enabled...

                // Ensure we're subscribed to the event bus
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }

                // ...update the widget with a new location when an update is received...
                LocationManager.getInstance().getLocationWithAddress(context).subscribe(locationHolder -> GraphAppWidgetProvider.this.updateDynamicLocation(context, locationHolder), throwable -> {});
            }

            // ...and all static widgets
            updateWidgets(context, appWidgetManager, filterWidgetIds(context, appWidgetManager.getAppWidgetIds(new ComponentName(context, GraphAppWidgetProvider.class)), FilterType.STATIC_LOCATION_WIDGETS));
        }
    }

    /**
     * Uses the locality of the resolved address as the title, or ? when no address was found.
     */
    public final void updateDynamicLocation(Context context, LocationHolder locationHolder) {
        String locationTitle = "?";

        if (locationHolder.getAddress() != null) {
            locationTitle = locationHolder.getAddress().getLocality();
        }

        updateDynamicLocationTitle(context, locationTitle);
    }

    /**
     * Saves the new title on the dynamic location before redrawing the widgets bound to its id.
     * The two-argument updateWidget pushes the title before its throttle check, so a widget
     * refreshed within the last two minutes still gets the new title without a new fetch.
     */
    public final void updateDynamicLocationTitle(Context context, String locationTitle) {
        final BuienalarmDatabase db = BuienalarmDatabase.getInstance();

        final Location location = db.getDynamicLocation();
        location.setTitle(locationTitle);
        location.save();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = findWidgetIdsForLocation(context, db.getDynamicLocation().getId(), appWidgetManager);
        for (int widgetId: widgetIds) {
            // Update to widget with current weather data
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Subscribe
    public void onEvent(SignificantLocationUpdateEvent event) {
        Context context = BuienalarmApplication.getContext();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Apply to dynamic location widgets
        int[] widgetIds = filterWidgetIds(context, appWidgetManager.getAppWidgetIds(new ComponentName(context, GraphAppWidgetProvider.class)), FilterType.DYNAMIC_LOCATION_WIDGETS);

        updateWidgets(context, appWidgetManager, widgetIds);

        // Unsubscribe from SignificantLocationUpdateEvents
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping the widget body opens LaunchActivity for this widget's location. The request code is
     * the widget id because PendingIntents that differ only in extras count as the same one, and
     * FLAG_UPDATE_CURRENT would otherwise overwrite another widget's location_id.
     */
    public final void setClickIntent(Context context, RemoteViews views, int appWidgetId, long locationId) {
        views.setOnClickPendingIntent(R.id.relativeBackground, null);
        Intent launchIntent = new Intent(context, LaunchActivity.class);
        launchIntent.putExtra("location_id", locationId);
        views.setOnClickPendingIntent(R.id.relativeBackground, PendingIntent.getActivity(context, appWidgetId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Builds a new layout with the title, temperature, graph bitmap, hour labels and tap intent,
     * swaps the spinner for the graph, and hides the centered error button.
     * partiallyUpdateAppWidget merges these actions into the widget's current views, so the
     * refresh-button intents set in updateWidget stay in place.
     */
    public final void renderWidget(final Context context, String locationTitle, Date baseTime, List<Integer> precipitation, int appWidgetId, long locationId, int temperature, int delta) {
        showRefreshButton = true;

        RemoteViews views = createViews(context, locationTitle, temperature);

        setGraphImage(context, views, baseTime, precipitation, delta);
        addHourmarks(context, views, baseTime, precipitation.size());
        setClickIntent(context, views, appWidgetId, locationId);

        views.setViewVisibility(R.id.progress_bar, View.INVISIBLE);
        views.setViewVisibility(R.id.graph_imageView, View.VISIBLE);
        views.setViewVisibility(R.id.tvTemperature, View.VISIBLE);

        // This overrides the VISIBLE set just above, using the stored showTemperature preference
        // of this widget.
        showTemperature = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.SHOW_TEMPERATURE), true);
        views.setViewVisibility(R.id.tvTemperature, showTemperature ? View.VISIBLE : View.GONE);

        views.setImageViewResource(R.id.refresh_button, R.drawable.ic_menu_refresh);
        // showRefreshButton is set true at the top of this method, so the small refresh button is
        // shown after every render.
        views.setViewVisibility(R.id.refresh_button, showRefreshButton ? View.VISIBLE : View.GONE);

        views.setViewVisibility(R.id.refresh_button_centered, View.GONE);

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        Timber.d("Starting widget updates");

        // Refresh the widgets every 30 minutes while connected
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest updateWidgetWorkRequest = new PeriodicWorkRequest.Builder(WidgetUpdateWorker.class, 30, TimeUnit.MINUTES).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5L, TimeUnit.SECONDS).setConstraints(constraints).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WidgetUpdateWorker.TAG, ExistingPeriodicWorkPolicy.REPLACE, updateWidgetWorkRequest);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        BuienalarmDatabase.getInstance();

        // Forget the location stored for each deleted widget
        for (final int appWidgetId : appWidgetIds) {
            String key = GraphAppWidgetProvider.generatePreferencesKey(appWidgetId, KeyType.LOCATION_ID);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.getLong(key, 0);

            SharedPreferences.Editor preferencesEditor = preferences.edit();
            preferencesEditor.remove(key);
            preferencesEditor.apply();
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        Timber.d("Stopping widget updates");

        WorkManager.getInstance(context).cancelUniqueWork(WidgetUpdateWorker.TAG);
    }

    /**
     * Each constant maps to one key suffix in generatePreferencesKey.
     */
    public enum KeyType {
        LOCATION_ID,
        LAST_UPDATED,
        SHOW_REFRESH_BUTTON,
        SHOW_TEMPERATURE,
        SHOW_TRANSPARENT_BACKGROUND,
        TRANSPARENT_BACKGROUND_PERCENTAGE;

        KeyType() {}
    }

    /**
     * Selects the group that filterWidgetIds keeps: a stored location id of 0 for dynamic, any
     * other id for static.
     */
    public enum FilterType {
        DYNAMIC_LOCATION_WIDGETS,
        STATIC_LOCATION_WIDGETS;

        FilterType() {}
    }

    /**
     * Periodic job that sends the custom UPDATE_WIDGET broadcast, forcing a refresh. It reports
     * success as soon as the broadcast is sent, without waiting for the widgets to finish
     * updating.
     */
    public static class WidgetUpdateWorker extends ListenableWorker {
        public static final String TAG = "widget-update-worker";

        public WidgetUpdateWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public ListenableFuture startWork() {
            Timber.d("startWork");

            Intent intent = new Intent(BuienalarmApplication.getContext(), GraphAppWidgetProvider.class);
            intent.setAction("org.altaren.android.buienalarm.intent.action.UPDATE_WIDGET");
            try {
                // Sent through a PendingIntent with request code 1. FLAG_CANCEL_CURRENT cancels
                // any existing PendingIntent with the same code and intent before a new one is
                // created. If sending throws CanceledException, the worker returns failure.
                PendingIntent.getBroadcast(BuienalarmApplication.getContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();

                return CallbackToFutureAdapter.getFuture(completer -> {
                    completer.set(ListenableWorker.Result.failure());
                    return null;
                });
            }

            return CallbackToFutureAdapter.getFuture(completer -> {
                completer.set(ListenableWorker.Result.success());
                return null;
            });
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }
    }
}
