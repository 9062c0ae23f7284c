/*
 * Binding for fragment_no_weather_forecast that declares no view fields, so it carries only the
 * root. Unlike the other bindings, it inflates with LayoutInflater directly and then builds
 * FragmentNoWeatherForecastBindingImpl itself in bind, so each inflate path ends in that single
 * constructor call. The overloads without a component pass DataBindingUtil's default component.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

public abstract class FragmentNoWeatherForecastBinding extends ViewDataBinding {
  /**
   * No views are passed in; the local field count goes straight to the super constructor.
   */
  public FragmentNoWeatherForecastBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the layout and binds its Impl; attached, the layout's root is the parent's last child.
    View view = inflater.inflate(R.layout.fragment_no_weather_forecast, root, false);
    // root must be non-null when attachToRoot is true, because addView is called on it; when
    // attachToRoot is false, root only supplies the layout params.
    if (attachToRoot) {
      root.addView(view);
    }
    // Binding happens after the optional addView, so the view is already under root when the Impl
    // is built.
    return bind(view, component);
  }

  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoWeatherForecastBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and no attaching, then binds the detached root.
    return bind(inflater.inflate(R.layout.fragment_no_weather_forecast, null, false), component);
  }

  public static FragmentNoWeatherForecastBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component must be null or a DataBindingComponent; any other object makes the cast below throw
   * ClassCastException.
   */
  @Deprecated
  public static FragmentNoWeatherForecastBinding bind(View view,
      Object component) {
    // The view must be the root of fragment_no_weather_forecast (the Impl binds that layout).
    return new FragmentNoWeatherForecastBindingImpl((DataBindingComponent) component, view);
  }
}
