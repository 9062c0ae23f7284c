package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

import unnamed.DefaultBindingComponentProvider;

/**
 * Binding for fragment_no_weather_forecast, which exposes no views, only the root through
 * getRoot().
 */
public abstract class FragmentNoWeatherForecastBinding extends ViewDataBinding {
  /**
   * Passes through to ViewDataBinding; there are no view fields to assign.
   */
  public FragmentNoWeatherForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default component; with a null root attachToRoot must be false.
   */
  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DefaultBindingComponentProvider.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Returns the Impl matching the layout id.
    return ViewDataBinding.<FragmentNoWeatherForecastBinding>inflateInternal(inflater, R.layout.fragment_no_weather_forecast, root, attachToRoot, component);
  }

  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DefaultBindingComponentProvider.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent; the caller attaches the root.
    return ViewDataBinding.<FragmentNoWeatherForecastBinding>inflateInternal(inflater, R.layout.fragment_no_weather_forecast, null, false, component);
  }

  public static FragmentNoWeatherForecastBinding bind(View view) {
    return bind(view, DefaultBindingComponentProvider.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoWeatherForecastBinding bind(View view,
      Object component) {
    // The view must be the root of fragment_no_weather_forecast, otherwise the cast fails.
    return (FragmentNoWeatherForecastBinding)bind(component, view, R.layout.fragment_no_weather_forecast);
  }
}
