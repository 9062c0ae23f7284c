/*
 * Maps layout resource ids to their binding classes and maps view tags back to layout ids.
 * getDataBinder takes a layout id and a root view, checks that the view's tag names that same
 * layout, and builds the matching binding. getLayoutId does the reverse lookup from a tag string
 * to a layout id. convertBrIdToString looks up a name in a one-entry key table. The tag strings in
 * getDataBinder and getLayoutId must stay identical, so adding or renaming a layout means editing
 * both switches.
 */
package android.databinding;

import android.view.View;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case runs the same three steps: read the root view's tag, fail with RuntimeException if
    // it is null, and build the binding only if the tag equals that layout's string. For example,
    // the activity_main id with tag "layout/activity_main_0" yields an ActivityMainBinding. The
    // same id with "layout/activity_main_1" throws IllegalArgumentException instead.
    switch(layoutId) {
      case org.altaren.android.buienalarm.R.layout.activity_subscription: {
        // The tag is compared with String.equals, so a non-String tag object never matches and
        // always ends in the IllegalArgumentException below.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_subscription_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.ActivitySubscriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.activity_first_run: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_first_run_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.ActivityFirstRunBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_run is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_radarmap: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_radarmap_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentRadarmapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radarmap is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_first_run: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_first_run_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentFirstRunBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_run is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_graph: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_graph_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentGraphBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_graph is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_no_weather_forecast: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_no_weather_forecast_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentNoWeatherForecastBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_weather_forecast is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_no_locations: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_no_locations_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentNoLocationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_locations is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.activity_location_preference: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_location_preference_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.ActivityLocationPreferenceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_preference is invalid. Received: " + tag);
      }
      case org.altaren.android.buienalarm.R.layout.fragment_weather: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_weather_0".equals(tag)) {
          return new org.altaren.android.buienalarm.databinding.FragmentWeatherBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
      }
    }
    // A layout id that matches no case returns null rather than throwing, so callers must handle
    // null for layouts this mapper does not know.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The multi-root overload handles no layout here and returns null for every input.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unrecognised tag, so 0 means "no layout" to
    // callers.
    if (tag == null) {
      return 0;
    }
    // A switch on a String compares by equals, so matching is exact and case-sensitive. For
    // example, "layout/fragment_graph_0" maps to the fragment_graph id, but
    // "Layout/fragment_graph_0" falls through to 0.
    switch(tag) {
      case "layout/fragment_radarmap_0":
        return org.altaren.android.buienalarm.R.layout.fragment_radarmap;
      case "layout/activity_subscription_0":
        return org.altaren.android.buienalarm.R.layout.activity_subscription;
      case "layout/fragment_graph_0":
        return org.altaren.android.buienalarm.R.layout.fragment_graph;
      case "layout/fragment_no_weather_forecast_0":
        return org.altaren.android.buienalarm.R.layout.fragment_no_weather_forecast;
      case "layout/fragment_no_locations_0":
        return org.altaren.android.buienalarm.R.layout.fragment_no_locations;
      case "layout/activity_first_run_0":
        return org.altaren.android.buienalarm.R.layout.activity_first_run;
      case "layout/fragment_first_run_0":
        return org.altaren.android.buienalarm.R.layout.fragment_first_run;
      case "layout/activity_main_0":
        return org.altaren.android.buienalarm.R.layout.activity_main;
      case "layout/activity_location_preference_0":
        return org.altaren.android.buienalarm.R.layout.activity_location_preference;
      case "layout/fragment_weather_0":
        return org.altaren.android.buienalarm.R.layout.fragment_weather;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // The bounds check keeps the array access from throwing. With one key, only id 0 is valid and
    // returns "_all", while -1 or 1 return null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The table sits in a static nested class, so Java initialises the array only on the first call
   * that reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Position in the array is the id: the entry at index 0 is "_all".
     */
    static String[] sKeys = new String[]{
        "_all"};
  }
}
