/*
 * Builds and queues the app's forecast-server requests. Each public method formats a URL from
 * baseUrl() and, for most endpoints, the fixed path segment "3.4". It then wraps the caller's
 * listeners in a JsonApiRequest or RawApiRequest and hands it to VolleySingleton's queue, so
 * results arrive later through those listeners. One shared instance, made by getInstance with the
 * first Context it receives, supplies that Context for resources and queueing. The precipitation
 * path also reads the location from BuienalarmDatabase, stores the converted forecast on it and
 * refreshes its widget before passing the reply on; isDataAvailable is the only synchronous call.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.maps.model.LatLng;
import com.jaldavia.api.android.Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.listener.AdParametersListener;
import org.altaren.android.buienalarm.listener.PrecipitationForecastListener;
import org.altaren.android.buienalarm.listener.RadarImagesListener;
import org.altaren.android.buienalarm.listener.ServiceMessageListener;
import org.altaren.android.buienalarm.listener.WarningsListener;
import org.altaren.android.buienalarm.listener.WeatherForecastListener;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.widget.GraphAppWidgetProvider;

import unnamed.DefaultHeaders;
import unnamed.JsonBodyRequest;
import unnamed.Logger;
import unnamed.VolleyNetworkError;

public class ApiManager {
    /**
     * Set once in the constructor and used for string resources, the connection check, the request
     * queue and the widget update; through getInstance it is whichever Context was passed first.
     */
    public Context context;

    /**
     * Creates the shared instance on first call; later calls ignore their context argument and
     * return that first instance.
     */
    public static ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(context);
        }
        return instance;
    }

    @SuppressWarnings("unused")
    public void postDynamicLocation(final String deviceToken, final double latitude, final double longitude) {
    }

    /**
     * Uses the "v2/ads/targetting" path instead of the "api/3.4" prefix the other endpoints share;
     * the JSON reply goes straight to the listener.
     */
    public void getAdParameters(AdParametersListener listener, Response.ErrorListener errorListener) {
        String url = baseUrl() + "v2/ads/targetting";
        JsonApiRequest request = new JsonApiRequest(Request.Method.GET, url, null, listener, errorListener);
        request.addToQueue(context);
    }

    public void getWarnings(WarningsListener listener, Response.ErrorListener errorListener) {
        String urlFormatString = "%sapi/%s/warning.php";
        // No Locale is passed because only strings are substituted here, so no locale-dependent
        // digits can appear.
        String url = String.format(urlFormatString, baseUrl(), "3.4");

        JsonApiRequest request = new JsonApiRequest(Request.Method.GET, url, null, listener, errorListener);
        request.addToQueue(context);
    }

    /**
     * Performs a blocking HTTP GET on the calling thread and returns true only for a 200 status.
     * Any other status, or a logged IOException, yields false; the response body is never read.
     */
    public boolean isDataAvailable(LatLng latLng) {
        String urlFormatString = "%sapi/%s/forecast.php?x=%d&y=%d";
        // Converts latitude and longitude into the server's grid x/y; the %d placeholders below
        // require these to be integral values.
        ProjectionHelper.ProjectionCoordinates coordinates =
                ProjectionHelper.getInstance().projectToCoordinate(latLng.latitude, latLng.longitude);

        // Locale.US keeps the %d digits ASCII whatever the device locale, so the query string
        // always carries plain numbers.
        String urlString = String.format(Locale.US, urlFormatString, baseUrl(),
                "3.4", coordinates.x, coordinates.y);

        try {
            URL url = new URL(urlString);
            HttpURLConnection connection =  (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the rain forecast for a stored location, saves it on that location and updates its
     * widget before notifying the caller. No network or no such location is reported synchronously
     * through errorListener; anything else is reported later by Volley.
     */
    public void getPrecipitationForecastForLocation(final long locationId, final PrecipitationForecastListener listener,
                                                    Response.ErrorListener errorListener) {
        ConnectionHelper connectionHelper = ConnectionHelper.getInstance(context);
        if (!connectionHelper.isNetworkAvailable()) {
            errorListener.onErrorResponse(new VolleyError("No network available"));
            return;
        }

        final BuienalarmDatabase database = BuienalarmDatabase.getInstance();
        Location location = database.getLocation(locationId);
        if (location == null) {
            // A missing location is reported with a null error, so error listeners must accept
            // null.
            errorListener.onErrorResponse(null);
            return;
        }

        // Same grid-based URL as isDataAvailable, but sent through the Volley queue.
        String urlFormatString = "%sapi/%s/forecast.php?x=%d&y=%d";

        ProjectionHelper.ProjectionCoordinates coordinates =
                ProjectionHelper.getInstance().projectToCoordinate(location.getLatitude(), location.getLongitude());

        String url = String.format(Locale.US, urlFormatString, baseUrl(),
                "3.4", coordinates.x, coordinates.y);

        JsonApiRequest request = new JsonApiRequest(Request.Method.GET, url, null, new PrecipitationForecastListener() {
            @Override
            public void onPrecipitationForecastResponse(Date startDate, ArrayList<Float> values, int intervalSeconds, int temperature) {
                // The reply arrives later, when the stored location may have changed since the
                // request started, so it is read again by id.
                Location location = database.getLocation(locationId);
                location.setStartingTimestamp(startDate);
                location.setDelta(intervalSeconds);
                location.setTemperature(temperature);
                ArrayList<Model.Datapoint> series = new ArrayList<>();
                for (int i = 0; i < values.size(); i++) {
                    // Values of zero or below are stored as 0 mm; positive ones go through the
                    // logarithmic byte scale, so 109 becomes 1.0 mm and 141 becomes 10 mm.
                    float rate = values.get(i) > 0 ? ConversionHelper.byteValueToMillimeters(values.get(i)) : 0f;
                    // Timestamps are epoch seconds, start plus i intervals: with a start of
                    // 1,000,000 s and 300 s intervals, index 2 gets 1,000,600. The long cast keeps
                    // the product from overflowing int.
                    series.add(new Model.Datapoint(rate, "rain", startDate.getTime() / 1000 + (long) i * intervalSeconds));
                }
                // The new series replaces the previous forecast, and save() runs before the widget
                // update is triggered.
                location.setPrecipitationForecast(new Model.Timeseries(series, new Model.TimeseriesSummary(true)));
                location.save();
                GraphAppWidgetProvider.triggerUpdateForLocationId(context, location.getId());

                // The caller receives the original raw values, not the converted millimetres.
                listener.onPrecipitationForecastResponse(startDate, values, intervalSeconds, temperature);
            }
        }, errorListener);

        request.addToQueue(context);
    }

    /**
     * Requests the combined forecast keyed by the location's rounded coordinates; a missing
     * location gets a null error, as in the precipitation request.
     */
    public void getWeatherForecastForLocation(long locationId, WeatherForecastListener listener,
                                              Response.ErrorListener errorListener) {
        Location location = BuienalarmDatabase.getInstance().getLocation(locationId);
        if (location == null) {
            errorListener.onErrorResponse(null);
            return;
        }

        String urlFormatString = "%sapi/%s/complete_forecast.php?location=%d.%d";

        // Coordinates are scaled by 100, rounded to whole numbers and joined by a dot: latitude
        // 52.37 and longitude 4.89 give location=5237.489.
        String url = String.format(Locale.US, urlFormatString, baseUrl(), "3.4",
                Math.round(location.getLatitude() * 100), Math.round(location.getLongitude() * 100));

        JsonApiRequest request = new JsonApiRequest(Request.Method.GET, url, null, listener, errorListener);

        request.addToQueue(context);
    }

    public void getServiceMessage(ServiceMessageListener listener, Response.ErrorListener errorListener){
        String urlFormatString = "%sapi/%s/service_messages.php";
        String url = String.format(urlFormatString, baseUrl(), "3.4");

        JsonApiRequest request = new JsonApiRequest(Request.Method.GET, url, null, listener, errorListener);

        request.addToQueue(context);
    }

    /**
     * Requests the radar image loop as raw bytes; isFirstLoad sends even a cached reply to
     * onResponse instead of onCachedResponse.
     */
    public void getRadarImages(RadarImagesListener listener, Response.ErrorListener errorListener,
                               String deviceType, boolean isFirstLoad) {
        // The os parameter is fixed to ios; deviceType only fills the region parameter.
        String urlFormatString = "%sapi/%s/loop.php?os=ios&region=%s";
        String url = String.format(urlFormatString, baseUrl(), "3.4", deviceType);

        RawApiRequest request = new RawApiRequest(Request.Method.GET, url, listener, errorListener, isFirstLoad);
        request.addToQueue(context);
    }

    /**
     * Shared instance behind getInstance; being public, it can also be replaced or cleared
     * directly.
     */
    public static ApiManager instance;

    public ApiManager(Context context) {
        this.context = context;
    }

    /**
     * Root of the forecast server, ending in "/": the system property forecast.server.url when set,
     * else the forecast_server_url resource (the local stand-in server).
     */
    private String baseUrl() {
        String url = System.getProperty(com.jaldavia.api.android.JaldaviaApi.SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.forecast_server_url);
        }
        // Normalizing the trailing slash lets every caller append a path such as api/... without
        // adding a separator.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * JSON-based API request.
     */
    public class JsonApiRequest extends JsonBodyRequest {
        /**
         * Null listeners are tolerated and skipped, and the request gets a cached, one-retry
         * policy.
         */
        public JsonApiRequest(int method, String url, JSONObject jsonRequest, final Response.Listener listener,
                              final Response.ErrorListener errorListener) {
            super(method, url, jsonRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                }
            });

            // 5 s initial timeout, one retry and backoff multiplier 1.0, which in Volley doubles
            // the timeout to 10 s for the retry.
            setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
            // Lets Volley keep the reply, with expiry taken from the cache headers parsed in
            // parseNetworkResponse.
            setShouldCache(true);
        }

        /**
         * Unlike the other constructor, this one does not guard against null listeners and leaves
         * retry and caching at the superclass defaults.
         */
        public JsonApiRequest(String url, JSONObject jsonRequest, final Response.Listener listener,
                              final Response.ErrorListener errorListener) {
            super(url, jsonRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    listener.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        }

        @Override
        public Map<String, String> getHeaders() {
            // Every request sends the same DefaultHeaders set instead of what the superclass would
            // provide.
            return new DefaultHeaders();
        }

        @Override
        public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1
                // when none is given.
                String charset = HttpHeaderParser.parseCharset(response.headers);
                String json = new String(response.data, charset);
                // The cache entry is built from the response headers, so how long a reply is
                // reused depends on the server's cache headers.
                return Response.success(new JSONObject(json),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException je) {
                je.printStackTrace();
                // Encoding or JSON syntax failures become an error response, which Volley routes
                // to the error listener instead of the success listener.
                return Response.error(new VolleyNetworkError(je));
            }
        }

        /**
         * Adds the request to the app-wide queue from VolleySingleton, which starts it.
         */
        public void addToQueue(Context context) {
            VolleySingleton.getInstance(context).addToRequestQueue(this);
        }
    }

    /**
     * Raw radar images loop request with cache-hit detection.
     */
    public class RawApiRequest extends Request {
        public String url;
        public Response.Listener listener;
        public boolean forceNetworkResponse = false; // true: simulate equivalent to a cache miss
        /**
         * Set when Volley tags the request with the "cache-hit" marker; it is never reset, so
         * every later delivery of this request counts as cached.
         */
        protected boolean mCacheHit = false;

        public RawApiRequest(int method, String url, final Response.Listener listener,
                             final Response.ErrorListener errorListener, boolean isFirstLoad) {
            super(method, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                }
            });
            this.url = url;
            // No retries: a radar request that times out after 5 s goes straight to the error
            // listener.
            setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
            this.listener = listener;
            // On first load the result is always treated as fresh, even if it came from the cache.
            this.forceNetworkResponse = isFirstLoad;
            setShouldCache(true);
        }

        /**
         * Volley calls addMarker at each stage of a request; watching for the "cache-hit" tag is
         * how this request learns its data was served from the cache.
         */
        @Override
        public void addMarker(String tag) {
            super.addMarker(tag);
            if (tag.equals("cache-hit")) {
                mCacheHit = true;
                Logger.log("Loading radar images from cache");
            }
        }

        public void addToQueue(Context context) {
            VolleySingleton.getInstance(context).addToRequestQueue(this);
        }

        @Override
        public Map<String, String> getHeaders() {
            return new DefaultHeaders();
        }

        @Override
        public Response parseNetworkResponse(NetworkResponse response) {
            // The body is passed on untouched as a byte array, so no parsing step can fail here.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        /**
         * Volley calls this untyped override; the cast to byte[] matches what parseNetworkResponse
         * produces.
         */
        @Override
        public void deliverResponse(Object response) {
            deliverResponse((byte[]) response);
        }

        public void deliverResponse(byte[] data) {
            // Cached replies go to onCachedResponse, which requires the listener to be a
            // RadarImagesListener; fresh replies and forced first loads go to the plain
            // onResponse.
            if (mCacheHit && !forceNetworkResponse) {
                ((RadarImagesListener) listener).onCachedResponse(data);
            } else {
                listener.onResponse(data);
            }
        }
    }
}
