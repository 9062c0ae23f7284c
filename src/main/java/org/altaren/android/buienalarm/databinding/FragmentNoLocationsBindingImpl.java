/*
 * Binds the no-locations layout, whose only view found by id is a button in slot 1, next to the
 * root in slot 0. The button goes to the parent constructor and the RelativeLayout root stays
 * here. The dirty flag goes from all ones to 1 in the constructor, and to 0 once executeBindings
 * runs.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

public class FragmentNoLocationsBindingImpl extends FragmentNoLocationsBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.button, 1);
  }

  // views
  public final RelativeLayout rootView;

  public FragmentNoLocationsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // The array size is 2: the root and the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public FragmentNoLocationsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The single view is cast to Button, so a different view type under that id fails here with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        );
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Requests the first rebind, which has nothing to update.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Returns true while a rebind is still pending.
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
