/*
 * Binding for a layout with no variables and no views to bind beyond its root. Construction maps
 * the root, clears its tag, stores this binding on the root with setRootTag and marks the binding
 * dirty. executeBindings then only clears the dirty flag, since there is nothing to set.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the no-weather-forecast layout: a root with a message and no variables.
 */
public class FragmentNoWeatherForecastBindingImpl extends FragmentNoWeatherForecastBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set; the constructor's invalidateAll sets it to 1, and
   * hasPendingBindings reports true until executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentNoWeatherForecastBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 1: only the root (slot 0).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentNoWeatherForecastBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    // The root's layout tag is cleared first so that setRootTag can put this binding on the root
    // in its place.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Every read and write of mDirtyFlags is synchronized on this, so an invalidate and a rebind
      // cannot interleave.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
