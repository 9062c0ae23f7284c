/*
 * Maps layout resources to their generated binding classes for the data binding runtime.
 * getLayoutId turns a view tag such as "layout/activity_main_0" into a layout resource id.
 * getDataBinder turns a layout id plus an inflated root view into the matching binding by calling
 * that binding's static bind. convertBrIdToString turns a binding property id into its name. Each
 * of them returns 0 or null for input it does not know, so callers must check the result rather
 * than expect an exception.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Each case passes the view and component to the bind method of the binding class for that
   * layout. Any layout id not listed here, including the 0 that getLayoutId returns for an unknown
   * tag, falls through to null.
   */
  public android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
                case org.altaren.android.buienalarm.R.layout.activity_first_run:
                    return org.altaren.android.buienalarm.databinding.ActivityFirstRunBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.activity_location_preference:
                    return org.altaren.android.buienalarm.databinding.ActivityLocationPreferenceBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.activity_main:
                    return org.altaren.android.buienalarm.databinding.ActivityMainBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_first_run:
                    return org.altaren.android.buienalarm.databinding.FragmentFirstRunBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_graph:
                    return org.altaren.android.buienalarm.databinding.FragmentGraphBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_no_locations:
                    return org.altaren.android.buienalarm.databinding.FragmentNoLocationsBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_no_weather_forecast:
                    return org.altaren.android.buienalarm.databinding.FragmentNoWeatherForecastBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_radarmap:
                    return org.altaren.android.buienalarm.databinding.FragmentRadarmapBinding.bind(view, bindingComponent);
                case org.altaren.android.buienalarm.R.layout.fragment_weather:
                    return org.altaren.android.buienalarm.databinding.FragmentWeatherBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * Returns null for every layout id, so only the single-View overload above produces bindings.
   */
  android.databinding.ViewDataBinding getDataBinder(
      android.databinding.DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Resolves a root view's tag to a layout id. For example, "layout/fragment_graph_0" yields
   * R.layout.fragment_graph. A null tag, or a tag that matches none of the listed strings, yields
   * 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to at most one candidate case. The equals check inside
    // that case then rejects any other string whose hash collides, breaking out so the method
    // returns 0.
    final int code = tag.hashCode();
    switch(code) {
        case 1850839675: {
            if(tag.equals("layout/fragment_weather_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_weather;
            }
            break;
        }
        case 1488160875: {
            if(tag.equals("layout/activity_location_preference_0")) {
                return org.altaren.android.buienalarm.R.layout.activity_location_preference;
            }
            break;
        }
        case -574453310: {
            if(tag.equals("layout/activity_first_run_0")) {
                return org.altaren.android.buienalarm.R.layout.activity_first_run;
            }
            break;
        }
        case 423753077: {
            if(tag.equals("layout/activity_main_0")) {
                return org.altaren.android.buienalarm.R.layout.activity_main;
            }
            break;
        }
        case -277897341: {
            if(tag.equals("layout/fragment_first_run_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_first_run;
            }
            break;
        }
        case -961756629: {
            if(tag.equals("layout/fragment_no_weather_forecast_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_no_weather_forecast;
            }
            break;
        }
        case -1048433963: {
            if(tag.equals("layout/fragment_graph_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_graph;
            }
            break;
        }
        case -1587107407: {
            if(tag.equals("layout/fragment_radarmap_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_radarmap;
            }
            break;
        }
        case -645705733: {
            if(tag.equals("layout/fragment_no_locations_0")) {
                return org.altaren.android.buienalarm.R.layout.fragment_no_locations;
            }
            break;
        }
    }
    return 0;
  }

  /**
   * The bounds check turns any id outside the table into null instead of an exception. With the
   * one-entry table below, id 0 gives "_all" and id 1 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds property names indexed by their id, so a name's position in the array is its id.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"};
  }
}
