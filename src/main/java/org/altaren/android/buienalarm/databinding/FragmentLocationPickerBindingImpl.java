/*
 * Finds the search field, map container and map of the picker layout by id, passes them to the
 * parent, and keeps the LinearLayout root here. The dirty flag goes from pending after
 * construction to clear after executeBindings, and no view is updated along the way.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import org.altaren.android.buienalarm.R;

public class FragmentLocationPickerBindingImpl extends FragmentLocationPickerBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Three ids fill slots 1 to 3, and slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.search_field, 1);
    sViewsWithIds.put(R.id.mapContainer, 2);
    sViewsWithIds.put(R.id.picker_map, 3);
  }

  // views
  public final LinearLayout rootView;

  public FragmentLocationPickerBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Four slots: the root plus the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public FragmentLocationPickerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 (mapContainer) goes first, then slot 3 (picker_map), then slot 1 (search_field),
    // following the parent's parameter order.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (MapView) bindings[3]
        , (SearchView) bindings[1]
        );
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    // Records this binding on root so it can be looked up later.
    setRootTag(root);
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
      // The flag is nonzero right after construction and zero once executeBindings has run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Every id is reported as set, although nothing is stored.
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
