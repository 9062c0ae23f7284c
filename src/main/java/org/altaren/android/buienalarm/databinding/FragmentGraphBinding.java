/*
 * Holds typed references to the fragment_graph views, including two ComposeView hosts and a
 * GraphView, and creates the binding either by inflating that layout or by wrapping a root that is
 * already inflated. The overloads without a component pass DataBindingUtil's default one to their
 * deprecated counterparts, which are the only ones that name R.layout.fragment_graph. The fields
 * are final and set once by the constructor, and the concrete subclass decides which view goes
 * into which parameter.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.view.GraphView;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentGraphBinding extends ViewDataBinding {
  public final Button btn24hGraph;

  public final Button btn2hGraph;

  public final ComposeView composeView;

  public final ComposeView composeViewDynamicWeatherBar;

  public final LinearLayout dynamicWeatherBar;

  public final LinearLayout graphDetails;

  public final GraphView graphView;

  public final LinearLayout noPrecipitationView;

  public final TextView txtForecastDescription;

  /**
   * Each view must arrive in its own slot. The two Buttons, the two ComposeViews and the three
   * LinearLayouts each share a type, so a swap would still compile but bind the wrong view.
   */
  public FragmentGraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btn24hGraph, Button btn2hGraph, ComposeView composeView,
      ComposeView composeViewDynamicWeatherBar, LinearLayout dynamicWeatherBar,
      LinearLayout graphDetails, GraphView graphView, LinearLayout noPrecipitationView,
      TextView txtForecastDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn24hGraph = btn24hGraph;
    this.btn2hGraph = btn2hGraph;
    this.composeView = composeView;
    this.composeViewDynamicWeatherBar = composeViewDynamicWeatherBar;
    this.dynamicWeatherBar = dynamicWeatherBar;
    this.graphDetails = graphDetails;
    this.graphView = graphView;
    this.noPrecipitationView = noPrecipitationView;
    this.txtForecastDescription = txtForecastDescription;
  }

  /**
   * Forwards with the default component; when attachToRoot is true, the inflated layout is added
   * to root.
   */
  public static FragmentGraphBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGraphBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Returns whatever binding class DataBindingUtil has registered for fragment_graph, cast here
    // to this type.
    return ViewDataBinding.<FragmentGraphBinding>inflateInternal(inflater, R.layout.fragment_graph, root, attachToRoot, component);
  }

  public static FragmentGraphBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGraphBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and no attaching, the result is a detached tree.
    return ViewDataBinding.<FragmentGraphBinding>inflateInternal(inflater, R.layout.fragment_graph, null, false, component);
  }

  /**
   * The view must be the root of a fragment_graph layout, because the lookup is keyed by that
   * layout id.
   */
  public static FragmentGraphBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGraphBinding bind(View view, Object component) {
    return (FragmentGraphBinding)bind(component, view, R.layout.fragment_graph);
  }
}
