/*
 * Shows the current conditions from one Model.WeatherHourly: weather icon, precipitation, wind and
 * temperature. newInstance stores the hourly value in the arguments and onCreate reads it back.
 * onCreateView fills the parts that depend only on the data, while onResume fills temperature and
 * wind, which also depend on the unit preferences, so those two refresh whenever the fragment
 * resumes.
 */
package org.altaren.android.buienalarm.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldavia.api.android.Model;

import java.util.Locale;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.util.FormattingHelper;
import org.altaren.android.buienalarm.util.WeatherResourcesHelper;

public class WeatherNowFragment extends Fragment {
    public static final String WEATHER_NOW = "org.altaren.android.buienalarm.weather.now";

    /**
     * Forecast read from the arguments in onCreate; both onCreateView and onResume use it.
     */
    private Model.WeatherHourly hourly;

    private SharedPreferences preferences;

    /**
     * Kept as fields because onResume, not onCreateView, sets their text.
     */
    private TextView temperatureView;
    private TextView windView;

    public static WeatherNowFragment newInstance(Model.WeatherHourly hourly) {
        WeatherNowFragment fragment = new WeatherNowFragment();
        Bundle args = new Bundle();
        args.putSerializable(WEATHER_NOW, hourly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hourly = (Model.WeatherHourly) getArguments().getSerializable(WEATHER_NOW);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_weather_now, container, false);

        LinearLayout llColumns = (LinearLayout) rootView.findViewById(R.id.llColumns);
        ImageView ivWeatherIcon = (ImageView) rootView.findViewById(R.id.ivWeatherIcon);
        ImageView ivRainIcon = (ImageView) rootView.findViewById(R.id.ivRainIcon);
        ImageView ivWindIcon = (ImageView) rootView.findViewById(R.id.ivWindIcon);
        temperatureView = (TextView) rootView.findViewById(R.id.tvTemperature);
        TextView tvRain = (TextView) rootView.findViewById(R.id.tvRain);
        windView = (TextView) rootView.findViewById(R.id.tvWind);

        // The precipitation text comes from the category alone.
        tvRain.setText(WeatherResourcesHelper.getPrecipitationString(getActivity(), hourly.getPrecipitationCategory()));

        // The drawable is looked up by the lowercased extended icon name in the app package.
        ivWeatherIcon.setImageResource(getResources().getIdentifier(hourly.getIconExtended().toLowerCase(), "drawable", getActivity().getPackageName()));
        ivWindIcon.setImageResource(WeatherResourcesHelper.getWindIcon(getActivity(), hourly.getWindBearing(), "red"));
        // Rain shows an icon chosen by precipitation category; any other type gets that type's
        // icon.
        if (hourly.getPrecipType().equals("rain")) {
            ivRainIcon.setImageResource(WeatherResourcesHelper.getRainIcon(hourly.getPrecipitationCategory()));
        } else {
            ivRainIcon.setImageResource(WeatherResourcesHelper.getPrecipitationTypeIcon(hourly.getPrecipType()));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the default unit, the temperature is rounded as delivered, e.g. 12.5 shows as 13
        // followed by the degree symbol; otherwise it is first converted from Celsius to
        // Fahrenheit.
        if (preferences.getString(getString(R.string.preference_key_temp_type), getString(R.string.temp_type_default)).equals(getString(R.string.temp_type_default))) {
            temperatureView.setText(String.format(Locale.getDefault(), "%d%s", Math.round(hourly.getTemperature()), getString(R.string.degree_symbol)));
        } else {
            temperatureView.setText(String.format(Locale.getDefault(), "%d%s", Math.round(FormattingHelper.formatCelsiusToFahrenheit(hourly.getTemperature())), getString(R.string.degree_symbol)));
        }

        // The wind text follows the stored wind unit.
        String windUnit = preferences.getString(getString(R.string.preference_key_wind_type), getString(R.string.wind_type_default));
        windView.setText(WeatherResourcesHelper.getWindText(getActivity(), windUnit, hourly));
    }
}
