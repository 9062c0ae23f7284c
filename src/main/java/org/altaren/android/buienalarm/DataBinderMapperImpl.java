/*
 * Turns a layout resource id, or the tag on an inflated layout's root view, into that layout's
 * binding for the four layouts listed here. getLayoutId maps a root tag to a layout id, and
 * getDataBinder builds the binding for that id on an already inflated single-root view. Any other
 * id or tag gets null or 0, meaning this mapper has no binding for it.
 */
package org.altaren.android.buienalarm;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.databinding.ActivitySubscriptionBindingImpl;
import org.altaren.android.buienalarm.databinding.FragmentFirstRunBindingImpl;
import org.altaren.android.buienalarm.databinding.FragmentLocationPickerBindingImpl;
import org.altaren.android.buienalarm.databinding.FragmentLocationSetupBindingImpl;

/**
 * Maps the app's data-binding layouts, by layout id or by the root view's tag, to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch hands the root view to the binding's constructor; any other id,
        // fragment_graph and fragment_no_locations among them, falls through to null.
        if (layoutId == R.layout.activity_subscription) {
            return new ActivitySubscriptionBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_first_run) {
            return new FragmentFirstRunBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_location_setup) {
            return new FragmentLocationSetupBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_location_picker) {
            return new FragmentLocationPickerBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags are matched as whole strings, and equals is called on the literal so a null tag
        // falls through to the 0 at the end.
        if ("layout/activity_subscription_0".equals(tag)) {
            return R.layout.activity_subscription;
        }
        if ("layout/fragment_first_run_0".equals(tag)) {
            return R.layout.fragment_first_run;
        }
        if ("layout/fragment_location_setup_0".equals(tag)) {
            return R.layout.fragment_location_setup;
        }
        if ("layout/fragment_location_picker_0".equals(tag)) {
            return R.layout.fragment_location_picker;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
