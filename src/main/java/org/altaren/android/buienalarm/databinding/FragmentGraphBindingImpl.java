/*
 * Builds the fragment_graph binding: one mapBindings pass fills a ten-slot array, the slots are
 * handed to the parent in its field order, and the root is kept here. No expressions or
 * observables exist, so executeBindings updates no view, and the dirty flag only tracks whether a
 * rebind is still scheduled.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.view.GraphView;

public class FragmentGraphBindingImpl extends FragmentGraphBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every view except the root is found by id, in slots 1 through 9; slot 0 holds the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.graph_details, 1);
    sViewsWithIds.put(R.id.txt_forecast_description, 2);
    sViewsWithIds.put(R.id.btn_2h_graph, 3);
    sViewsWithIds.put(R.id.btn_24h_graph, 4);
    sViewsWithIds.put(R.id.dynamic_weather_bar, 5);
    sViewsWithIds.put(R.id.compose_view_dynamic_weather_bar, 6);
    sViewsWithIds.put(R.id.graph_view, 7);
    sViewsWithIds.put(R.id.no_precipitation_view, 8);
    sViewsWithIds.put(R.id.compose_view, 9);
  }

  // views
  public final RelativeLayout rootView;

  public FragmentGraphBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // The size must exceed the largest slot index: here that index is 9, so the size is 10, with
    // the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public FragmentGraphBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, slot 4 (btn_24h_graph) is passed as btn24hGraph and slot 3 (btn_2h_graph) as
    // btn2hGraph, matching the parent's alphabetical parameter order.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (ComposeView) bindings[9]
        , (ComposeView) bindings[6]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[1]
        , (GraphView) bindings[7]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[2]
        );
    // The cast must match the type of the layout's root element, or it throws ClassCastException
    // here.
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings; until that runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the starting all-ones value with a single bit.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
