/*
 * Exposes the location picker layout's map container, MapView and SearchView, and creates the
 * binding by inflating fragment_location_picker or by binding an existing root. The convenience
 * overloads add DataBindingUtil's default component and defer to the deprecated ones, which do the
 * work.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import org.altaren.android.buienalarm.R;

public abstract class FragmentLocationPickerBinding extends ViewDataBinding {
  public final FrameLayout mapContainer;

  public final MapView pickerMap;

  public final SearchView searchField;

  /**
   * Stores the three views as given; locating them is left to the subclass.
   */
  public FragmentLocationPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mapContainer, MapView pickerMap, SearchView searchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapContainer = mapContainer;
    this.pickerMap = pickerMap;
    this.searchField = searchField;
  }

  /**
   * A non-null root supplies the layout params, and attachToRoot decides whether the result is
   * also added to it.
   */
  public static FragmentLocationPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // DataBindingUtil looks up the binding class for this layout id, and the cast assumes that
    // class extends this one.
    return ViewDataBinding.<FragmentLocationPickerBinding>inflateInternal(inflater, R.layout.fragment_location_picker, root, attachToRoot, component);
  }

  public static FragmentLocationPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationPickerBinding inflate(LayoutInflater inflater,
      Object component) {
    // Without a parent, the inflated root is not attached and gets no layout params derived from a
    // parent.
    return ViewDataBinding.<FragmentLocationPickerBinding>inflateInternal(inflater, R.layout.fragment_location_picker, null, false, component);
  }

  public static FragmentLocationPickerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationPickerBinding bind(View view, Object component) {
    // The view should be the root of fragment_location_picker, since the lookup is keyed by that
    // layout id.
    return (FragmentLocationPickerBinding)bind(component, view, R.layout.fragment_location_picker);
  }
}
