/*
 * Builds the pages of the first-run pager once, in the constructor, and hands them out by
 * position. Seven FirstRunFragment pages, numbered 0 to 6, come first, followed by a
 * LocationSetupFragment, for eight pages in all.
 */
package org.altaren.android.buienalarm.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.altaren.android.buienalarm.fragment.FirstRunFragment;
import org.altaren.android.buienalarm.ui.onboarding.LocationSetupFragment;

public class FirstRunPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public Context context;

    public FirstRunPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        fragments = new ArrayList<Fragment>();
        this.context = context;
        fragments.add(FirstRunFragment.newInstance(0));
        fragments.add(FirstRunFragment.newInstance(1));
        fragments.add(FirstRunFragment.newInstance(2));
        fragments.add(FirstRunFragment.newInstance(3));
        fragments.add(FirstRunFragment.newInstance(4));
        fragments.add(FirstRunFragment.newInstance(5));
        fragments.add(FirstRunFragment.newInstance(6));
        // The location setup comes last, after the privacy page that announces it, so the pages
        // above keep their indexes; leaving it asks for the location permission.
        fragments.add(new LocationSetupFragment());
    }

    @Override
    public int getCount() {
        // The count comes from the list that the constructor filled, so it is always 8, and every
        // position from 0 to 7 maps to a stored fragment.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance made in the constructor rather than a new one, so repeated calls
        // for the same position give the same object.
        return fragments.get(position);
    }
}
