/*
 * Builds the first-run fragment's binding: one pass over the inflated tree collects the root and
 * four views by id, and these are passed to the parent constructor. Nothing is bound to data, so
 * the dirty flag only records whether executeBindings has run since the last invalidateAll.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.altaren.android.buienalarm.R;

public class FragmentFirstRunBindingImpl extends FragmentFirstRunBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The ids map to slots 1 to 4, and slot 0 is always the root, which is why the array size below
   * is 5.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.main_text, 2);
    sViewsWithIds.put(R.id.card_view, 3);
    sViewsWithIds.put(R.id.first_run_list_items, 4);
  }

  // views
  public final RelativeLayout rootView;

  public FragmentFirstRunBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public FragmentFirstRunBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's order differs from the slot order: slot 3 (card_view) goes first and slot 1
    // (title) goes last.
    super(bindingComponent, root, 0
        , (CardView) bindings[3]
        , (ListView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // The root comes from slot 0 and is kept here instead of in a parent field; its tag is cleared
    // once the lookup is done.
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    // Ties this instance to root, so the root's binding can be found again later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set; the value just has to be nonzero for hasPendingBindings to
        // report true.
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
    // Accepts any id without storing anything.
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
