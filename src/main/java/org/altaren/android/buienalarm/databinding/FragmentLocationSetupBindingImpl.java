/*
 * Collects the setup layout's three views by id into a four-slot array in one pass over the tree,
 * passes them to the parent and keeps the LinearLayout root here. With no bound data, invalidating
 * only sets a flag and requests a rebind, and executing only clears that flag.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import org.altaren.android.buienalarm.R;

public class FragmentLocationSetupBindingImpl extends FragmentLocationSetupBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * emptyView2 sits in slot 3 here, even though it is the parent's first parameter.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.mapContainer, 1);
    sViewsWithIds.put(R.id.preview_map, 2);
    sViewsWithIds.put(R.id.emptyView2, 3);
  }

  // views
  public final LinearLayout rootView;

  public FragmentLocationSetupBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public FragmentLocationSetupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 comes first, then slots 1 and 2, matching the order emptyView2, mapContainer,
    // previewMap.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (FrameLayout) bindings[1]
        , (MapView) bindings[2]
        );
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 1 with a rebind requested.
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
    // Uses the same lock that invalidateAll and executeBindings hold when they write the flag.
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
    // No fields are observed; the local field count passed to super is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    // After this runs, hasPendingBindings returns false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
