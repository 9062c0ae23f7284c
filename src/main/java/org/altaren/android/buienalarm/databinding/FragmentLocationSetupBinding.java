/*
 * Holds typed views for fragment_location_setup: a plain View field emptyView2, a map container
 * and a MapView preview, along with the inflate and bind factories. Factories without a component
 * use DataBindingUtil's default component and delegate to their deprecated counterparts, which are
 * where the layout id is given.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import org.altaren.android.buienalarm.R;

public abstract class FragmentLocationSetupBinding extends ViewDataBinding {
  public final View emptyView2;

  public final FrameLayout mapContainer;

  public final MapView previewMap;

  /**
   * The parameters follow the alphabetical field order: emptyView2, mapContainer, previewMap.
   */
  public FragmentLocationSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView2, FrameLayout mapContainer, MapView previewMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView2 = emptyView2;
    this.mapContainer = mapContainer;
    this.previewMap = previewMap;
  }

  public static FragmentLocationSetupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationSetupBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding that DataBindingUtil associates with
    // fragment_location_setup; with attachToRoot true and a non-null root, the layout is also
    // added to root.
    return ViewDataBinding.<FragmentLocationSetupBinding>inflateInternal(inflater, R.layout.fragment_location_setup, root, attachToRoot, component);
  }

  public static FragmentLocationSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationSetupBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attaches nothing.
    return ViewDataBinding.<FragmentLocationSetupBinding>inflateInternal(inflater, R.layout.fragment_location_setup, null, false, component);
  }

  public static FragmentLocationSetupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationSetupBinding bind(View view, Object component) {
    // The view must be a fragment_location_setup root for the lookup by layout id to apply.
    return (FragmentLocationSetupBinding)bind(component, view, R.layout.fragment_location_setup);
  }
}
