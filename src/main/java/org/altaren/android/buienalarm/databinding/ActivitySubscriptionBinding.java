/*
 * Gives typed access to the views of the activity_subscription layout and creates that binding
 * either by inflating the layout or by binding a root view that is already inflated. Every
 * overload without a component fills in DataBindingUtil's default component and forwards to the
 * deprecated overload that takes one, and those overloads are the only places that name the layout
 * id. The constructor stores the view references it is handed; finding the views is left to the
 * concrete subclass, and the final fields never change afterwards.
 */
package org.altaren.android.buienalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.altaren.android.buienalarm.R;

import androidx.databinding.DataBindingUtil;

public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final LinearLayout buttons;

  public final LinearLayout layoutSubscription;

  public final View subscriptionDetailsContainer;

  public final SwipeRefreshLayout swiperefresh;

  public final Toolbar toolbar;

  public final TextView txtLegacySubscriptionActive;

  public final TextView txtSubscriptionDescription;

  public final TextView txtSubscriptionTitle;

  /**
   * The views arrive in the alphabetical order of the field names, not in layout order. A subclass
   * must put each view in its matching slot, because the types alone can't tell the two
   * LinearLayouts or the three TextViews apart.
   */
  public ActivitySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, LinearLayout buttons, LinearLayout layoutSubscription,
      View subscriptionDetailsContainer, SwipeRefreshLayout swiperefresh, Toolbar toolbar,
      TextView txtLegacySubscriptionActive, TextView txtSubscriptionDescription,
      TextView txtSubscriptionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.buttons = buttons;
    this.layoutSubscription = layoutSubscription;
    this.subscriptionDetailsContainer = subscriptionDetailsContainer;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
    this.txtLegacySubscriptionActive = txtLegacySubscriptionActive;
    this.txtSubscriptionDescription = txtSubscriptionDescription;
    this.txtSubscriptionTitle = txtSubscriptionTitle;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated layout is also added to root as a
   * child.
   */
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates through DataBindingUtil, which returns the binding class registered
    // for this layout id, so the cast holds only while that class extends this one.
    return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, R.layout.activity_subscription, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params from the XML are
   * not resolved against a parent.
   */
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, R.layout.activity_subscription, null, false, component);
  }

  /**
   * The view should be the root of an activity_subscription layout, since the binding is resolved
   * by that layout id.
   */
  public static ActivitySubscriptionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscriptionBinding bind(View view, Object component) {
    // The static ViewDataBinding.bind returns the base type, so a cast to this class is needed.
    return (ActivitySubscriptionBinding)bind(component, view, R.layout.activity_subscription);
  }
}
