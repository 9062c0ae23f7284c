/*
 * Supplies the main screen's tabbed pages for one location: a graph page, a radar page and, when
 * the weather forecast switch is on, a weather page. Each page is made with the location id.
 * changeLocation later pushes a new id into each page. The adapter keeps the page list in step
 * with the fragments the FragmentManager actually uses, so these calls reach live pages.
 */
package org.altaren.android.buienalarm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.db.BuienalarmDatabase;
import org.altaren.android.buienalarm.fragment.BaseFragment;
import org.altaren.android.buienalarm.fragment.GraphFragment;
import org.altaren.android.buienalarm.fragment.RadarFragment;
import org.altaren.android.buienalarm.fragment.WeatherFragment;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.util.FeatureSwitch;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public String[] titles = new String[]{ "GRAPH", "RADAR", "WEATHER" };
    public List<Fragment> fragments;
    public Context context;
    public Location location;
    public long locationId;

    public FragmentPagerAdapter(FragmentManager fragmentManager, Context context, long locationId) {
        // Only the current page is resumed; the others are kept started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = new ArrayList<Fragment>();
        this.context = context;
        this.locationId = locationId;
        location = BuienalarmDatabase.getInstance().getLocation(locationId);
        fragments.add(GraphFragment.newInstance(locationId));
        fragments.add(RadarFragment.newInstance(locationId));
        // These localized titles replace the defaults above. The array always holds three titles,
        // even when the weather page is left out, and getCount limits how many are read.
        titles = new String[3];
        titles[0] = context.getString(R.string.graph);
        titles[1] = context.getString(R.string.radar);
        titles[2] = context.getString(R.string.weather);
        if(FeatureSwitch.isWeatherForecastEnabled()){
            fragments.add(WeatherFragment.newInstance(locationId));
        }
    }

    /**
     * Casts pages by fixed index (0 graph, 1 radar, 2 weather), so it relies on the order the
     * constructor adds them in. The weather page is touched only when the switch is on.
     */
    public void changeLocation(long locationId){
        this.locationId = locationId;
        try {
            ((GraphFragment) fragments.get(0)).setLocationId(locationId);
            ((RadarFragment)fragments.get(1)).setLocationId(locationId);
            if(FeatureSwitch.isWeatherForecastEnabled()) {
                ((WeatherFragment) fragments.get(2)).setLocationId(locationId);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The switch is read again on each call. It must give the same answer as it did in the
        // constructor, so that the count matches the list size (2 or 3).
        if(FeatureSwitch.isWeatherForecastEnabled()) {
            return 3;
        }
        else {
            return 2;
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        return (BaseFragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public RadarFragment getRadarFragment(){
        return (RadarFragment)fragments.get(1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment it already holds for this position, for example
        // after restoring state, instead of one made in the constructor. Storing it here lets
        // getItem, getRadarFragment and changeLocation work on that live fragment.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;

    }

}
