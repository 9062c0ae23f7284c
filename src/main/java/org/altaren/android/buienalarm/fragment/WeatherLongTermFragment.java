/*
 * Shows a vertical list of daily forecasts for one location, one row per day, with a single ad
 * banner placed inside the fifth row. newInstance packs the forecast list and location id into the
 * arguments, onCreate reads them back, and onResume builds a fresh DailyWeatherAdapter over that
 * list each time the fragment resumes. Each row formats weekday, date, temperature, wind and
 * precipitation, using the shared preferences for units. When the fifth row is bound, ad
 * parameters are fetched and loadBanner adds one MPBannerFragment under the tag banner2_fragment,
 * which refreshBanner later looks up by the same tag.
 */
package org.altaren.android.buienalarm.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldavia.android.mpbannerview.MPBannerFragment;
import com.jaldavia.android.mpbannerview.MPBannerOptions;
import com.jaldavia.api.android.Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.iface.AdLoader;
import org.altaren.android.buienalarm.listener.AdParametersListener;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.model.Model.AdUnit;
import org.altaren.android.buienalarm.model.Model.BannerConfiguration;
import org.altaren.android.buienalarm.review.InAppReviewManager;
import org.altaren.android.buienalarm.util.ApiManager;
import org.altaren.android.buienalarm.util.FormattingHelper;
import org.altaren.android.buienalarm.util.UtilsKt;
import org.altaren.android.buienalarm.util.WeatherResourcesHelper;

import unnamed.CrashReporter;
import unnamed.Logger;
import unnamed.PrecipitationText;
import unnamed.PrecipitationTextBuilder;
import unnamed.PreferenceHelper;

public class WeatherLongTermFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String WEATHER_DAILY = "org.altaren.android.buienalarm.forecast.daily";
    public static final String WEATHER_LOCATION_ID = "org.altaren.android.buienalarm.forecast_location_id";
    /**
     * Forecast list taken from the arguments; it is null when the bundle holds no value under
     * WEATHER_DAILY, a case the adapter checks for.
     */
    private ArrayList dailyForecasts;
    private RecyclerView recyclerView;
    private DailyWeatherAdapter adapter = null;

    /**
     * Id of the location whose forecast this is; loadBanner looks it up in the database for ad
     * targeting and the content URL.
     */
    private long locationId;

    private SharedPreferences preferences;

    private ViewGroup rootView;

    /**
     * onCreate expects the arguments bundle set here, so instances should come from this factory.
     */
    public static WeatherLongTermFragment newInstance(long locationId, ArrayList<Model.WeatherDaily> dailyForecasts) {
        WeatherLongTermFragment fragment = new WeatherLongTermFragment();
        Bundle args = new Bundle();
        args.putSerializable(WEATHER_DAILY, dailyForecasts);
        args.putLong(WEATHER_LOCATION_ID, locationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        dailyForecasts = (ArrayList) arguments.getSerializable(WEATHER_DAILY);
        locationId = arguments.getLong(WEATHER_LOCATION_ID);
        // Default preferences hold the temperature and wind unit choices that are read each time a
        // row is bound.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_weather_long_term, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager and adapter are rebuilt on every resume, so unit preference changes
        // made elsewhere show up when the user returns.
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // disable nested scrolling
        recyclerView.setNestedScrollingEnabled(false);

        // specify an adapter
        adapter = new DailyWeatherAdapter(dailyForecasts, getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks the banner added by loadBanner to reload; it does nothing while no banner2_fragment has
     * been added yet.
     */
    public void refreshBanner() {
        MPBannerFragment bannerFragment = (MPBannerFragment) getChildFragmentManager().findFragmentByTag("banner2_fragment");
        if (bannerFragment != null) {
            bannerFragment.refreshBanner();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created, a review prompt is requested for the host activity.
        InAppReviewManager.INSTANCE.requestReviewPopupIfAvailable(requireActivity());
    }

    /**
     * Binds each Model.WeatherDaily to one daily_weather_item row and, through loadBanner, hosts
     * the banner in the row at position 4.
     */
    private class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.DailyWeatherViewHolder> {
        private ArrayList days;
        private Context context;

        public DailyWeatherAdapter(ArrayList<Model.WeatherDaily> days, Context context) {
            super();
            this.days = days;
            this.context = context;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public DailyWeatherAdapter.DailyWeatherViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.daily_weather_item, viewGroup, false);
            return new DailyWeatherAdapter.DailyWeatherViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final DailyWeatherAdapter.DailyWeatherViewHolder holder, int position) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            // With a null list, getItemCount reports one row, and binding that row stops here,
            // leaving the inflated layout unfilled.
            if (days == null) {
                return;
            }

            final Model.WeatherDaily day = (Model.WeatherDaily) days.get(position);

            // insert banner in the row at position 4
            int bannerContainerId = View.generateViewId();
            // Every bind gives the row's banner container a newly generated id, so the banner
            // transaction in loadBanner targets this exact view rather than another row inflated
            // from the same layout.
            holder.bannerContainer.setId(bannerContainerId);

            // Only the fifth row (index 4) requests a banner; loadBanner still adds at most one
            // because it checks for an existing banner2_fragment.
            if (position == 4) {
                try {
                    // The loader captures this row's container id, so the asynchronous
                    // ad-parameter response places the banner in that container.
                    AdLoader adLoader = (adParameters) -> {
                        loadBanner(bannerContainerId, adParameters);
                    };
                    // On success the returned parameters are used; on error an empty map is passed
                    // instead, so the banner still loads with only the location targeting that
                    // loadBanner adds.
                    ApiManager.getInstance(requireContext()).getAdParameters(new AdParametersListener() {
                        @Override
                        public void onAdParametersResponse(@NonNull HashMap<String, Object> parametersHashMap) {
                            adLoader.loadAdWithParameters(parametersHashMap);
                        }
                    }, (error) -> adLoader.loadAdWithParameters(new HashMap<>()));
                } catch (RuntimeException e) {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached; that case is logged and the row binds without a banner.
                    Logger.log("Not allowed yet");
                    Logger.INSTANCE.logException(e);
                }
            }

            // Timestamps are Unix seconds; formatWeekday and formatDayOfMonth convert them.
            holder.dayView.setText(String.format("%s", formatWeekday(day.getTimestamp())));
            holder.dateView.setText(String.format("%s", formatDayOfMonth(day.getTimestamp())));

            Locale locale = Locale.getDefault();
            // The summary text is shown only when the device language is Dutch; for any other
            // language the view is hidden.
            if (locale.getLanguage().equalsIgnoreCase("nl")) {
                holder.summaryView.setText(day.getSummaryText());
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }

            // The drawable is looked up by name, so the lowercased extended icon code must match a
            // drawable in the app package.
            holder.weatherIcon.setImageResource(getResources().getIdentifier(day.getIconExtended().toLowerCase(), "drawable", getActivity().getPackageName()));

            // When the stored temperature unit equals the default, values are shown as delivered;
            // otherwise they pass through the Celsius to Fahrenheit conversion first. For example,
            // a low of 3.6 and a high of 9.4 round to 4 and 9, each followed by the degree symbol
            // and joined by a slash.
            if (preferences.getString(getString(R.string.preference_key_temp_type), getString(R.string.temp_type_default)).equals(getString(R.string.temp_type_default))) {
                holder.temperatureView.setText(String.format(locale, "%d%s/%d%s", Math.round(day.getTemperatureLow()), getString(R.string.degree_symbol), Math.round(day.getTemperatureHigh()), getString(R.string.degree_symbol)));
            } else {
                holder.temperatureView.setText(String.format(locale, "%d%s/%d%s", Math.round(FormattingHelper.formatCelsiusToFahrenheit(day.getTemperatureLow())), getString(R.string.degree_symbol),
                        Math.round(FormattingHelper.formatCelsiusToFahrenheit(day.getTemperatureHigh())), getString(R.string.degree_symbol)));
            }

            // The wind icon is chosen from the bearing, in its red variant.
            holder.windIcon.setImageResource(WeatherResourcesHelper.getWindIcon(context, day.getWindBearing(), "red"));

            // The stored wind unit is passed to the helper that builds the wind text.
            String windUnit = preferences.getString(getString(R.string.preference_key_wind_type), getString(R.string.wind_type_default));
            holder.windView.setText(WeatherResourcesHelper.getWindText(context, windUnit, day));

            // Rain gets an intensity icon chosen from the precipitation amount; any other
            // precipitation type gets a fixed icon for that type.
            if (day.getPrecipType().equals("rain")) {
                holder.rainIcon.setImageResource(WeatherResourcesHelper.getRainIconFor14day(day.getPrecipitation()));
            } else {
                holder.rainIcon.setImageResource(WeatherResourcesHelper.getPrecipitationTypeIcon(day.getPrecipType()));
            }

            holder.rainView.setText(WeatherResourcesHelper.getPrecipitationString(context, day.getPrecipitationCategory()));
            // The text built from amount and type is what rainView ends up showing, since it is
            // set after the category string.
            PrecipitationText precipitationText = new PrecipitationTextBuilder().build(day.getPrecipitation(), day.getPrecipType(), false);
            holder.rainView.setText(precipitationText.getText(requireContext()));
        }

        @Override
        public int getItemCount() {
            // A null list still reports one item, which onBindViewHolder returns from before
            // filling it.
            if (days == null) {
                return 1;
            }
            return days.size();
        }

        /**
         * Holds the row's child views, looked up once per inflated row.
         */
        private class DailyWeatherViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public TextView dayView;
            public TextView dateView;
            public TextView summaryView;
            public ImageView weatherIcon;
            public TextView temperatureView;
            public ImageView windIcon;
            public TextView windView;
            public ImageView rainIcon;
            public TextView rainView;
            /**
             * Host view for the banner fragment; its id is replaced on each bind.
             */
            public FragmentContainerView bannerContainer;


            public DailyWeatherViewHolder(View v) {
                super(v);
                container = (LinearLayout) v.findViewById(R.id.dailyContainer);
                dayView = (TextView) v.findViewById(R.id.tvDay);
                dateView = (TextView) v.findViewById(R.id.tvDate);
                summaryView = (TextView) v.findViewById(R.id.tvSummary);
                weatherIcon = (ImageView) v.findViewById(R.id.ivWeatherIcon);
                temperatureView = (TextView) v.findViewById(R.id.tvTemperature);
                windIcon = (ImageView) v.findViewById(R.id.ivWindIcon);
                windView = (TextView) v.findViewById(R.id.tvWind);
                rainIcon = (ImageView) v.findViewById(R.id.ivRainIcon);
                rainView = (TextView) v.findViewById(R.id.tvRain);
                bannerContainer = (FragmentContainerView) v.findViewById(R.id.banner2_container);
            }
        }

        /**
         * Builds the banner options from the stored banner configuration and this fragment's
         * location, then adds the banner fragment into the given container.
         */
        private void loadBanner(int containerId, HashMap<String, Object> parametersHashMap) {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            // The banner configuration is stored as JSON under "banners" and parsed with Gson into
            // BannerConfiguration.
            String jsonBannerConfiguration = preferenceHelper.getString("banners");
            BannerConfiguration bannerConfiguration = new Gson().fromJson(jsonBannerConfiguration, BannerConfiguration.class);

            BuienalarmDatabase buienalarmDatabase = BuienalarmDatabase.getInstance();
            // When the location exists, its country (if known) and city are added to the targeting
            // parameters, and its content URL replaces the configuration's base URL.
            Location location = buienalarmDatabase.getLocation(locationId);

            String contentUrl =  bannerConfiguration.getContentUrlBase();
            if (location != null) {
                if (location.getCountryCode() != null) parametersHashMap.put("country", location.getCountryCode());
                parametersHashMap.put("city", location.getTitle());
                contentUrl = location.getContentUrl();
            }
            parametersHashMap.put("app_version", "4.31.0");

            // Only the first configured banner type is used; its name must match an
            // MPBannerOptions.BannerType constant after uppercasing, or valueOf throws
            // IllegalArgumentException.
            String bannerTypes = bannerConfiguration.getBannerTypes().get(0);
            MPBannerOptions.BannerType bannerType = MPBannerOptions.BannerType.valueOf(bannerTypes.toUpperCase());

            AdUnit adUnit = null;
            // The first ad unit whose position equals WEATHER2, ignoring case, is chosen; with
            // none, no banner is added.
            Iterator<AdUnit> adUnitIterator = bannerConfiguration.getAdUnits().iterator();
            while (adUnitIterator.hasNext()) {
                AdUnit next = adUnitIterator.next();
                if (next.getPosition().equalsIgnoreCase("WEATHER2")) {
                    adUnit = next;
                    break;
                }
            }
            // Skipped when the fragment is detached or a banner2_fragment already exists, so
            // repeated binds of row 4 do not stack banners.
            if (isAdded() && getChildFragmentManager().findFragmentByTag("banner2_fragment") == null) {
                if (adUnit != null) {
                    String ppid = UtilsKt.getPPID();
                    try {
                        MPBannerOptions options = new MPBannerOptions.Builder()
                                .setPublisherId(bannerConfiguration.getPublisherId())
                                .setProfileId(bannerConfiguration.getProfileId())
                                .setAdUnit(adUnit.getAdUnitId())
                                .setStoreUrl(bannerConfiguration.getStoreUrl())
                                .setAdSizes(adUnit.getAdSizes())
                                .setBannerType(bannerType)
                                .setTesting(false)
                                .putTargetingParameters(parametersHashMap)
                                .setContentUrl(contentUrl)
                                .setPpid(ppid)
                                .build();

                        // The banner is added by class with the options as its arguments, under
                        // the tag that refreshBanner and the check above look up.
                        getChildFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(containerId, MPBannerFragment.class, options.toBundle(), "banner2_fragment")
                                .commit();
                    } catch (Exception e) {
                        // A failure while building the options or committing is reported together
                        // with the ad unit in use.
                        CrashReporter.getInstance().log(adUnit.toString());
                        CrashReporter.getInstance().recordException(e);
                    }
                }
            }
        }

        /**
         * The timestamp is Unix seconds, hence the multiplication by 1000 for Date. The weekday
         * name in the default locale is recased to a single leading capital, e.g. "maandag"
         * becomes "Maandag".
         */
        private String formatWeekday(long timestamp) {
            Date netDate = (new Date(timestamp * 1000L));
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
            String result = sdf.format(netDate);
            return result.substring(0, 1).toUpperCase() + result.substring(1).toLowerCase();
        }

        /**
         * Gives the day of the month followed by the full month name, e.g. "5 March";
         * SimpleDateFormat without a locale argument uses the default locale.
         */
        private String formatDayOfMonth(long timestamp) {
            Date netDate = (new Date(timestamp * 1000L));
            SimpleDateFormat sdf = new SimpleDateFormat("d");
            String result = sdf.format(netDate);
            result += " " + new SimpleDateFormat("MMMM").format(netDate);
            return result;
        }
    }
}
