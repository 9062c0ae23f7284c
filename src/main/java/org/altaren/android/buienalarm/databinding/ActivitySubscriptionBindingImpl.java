/*
 * Builds the activity_subscription binding: one mapBindings pass over the inflated tree fills an
 * array by fixed slot, and the slots are handed to the parent in its field order. No variables or
 * observables are involved, so the dirty flag is only set by construction or invalidateAll and
 * only cleared by executeBindings, without any view being touched.
 */
package org.altaren.android.buienalarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.altaren.android.buienalarm.R;

public class ActivitySubscriptionBindingImpl extends ActivitySubscriptionBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 0 and 1 are not looked up by id; those two views, the root and layoutSubscription, have
   * their tags cleared in the constructor.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.subscription_details_container, 2);
    sViewsWithIds.put(R.id.appbar, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.swiperefresh, 5);
    sViewsWithIds.put(R.id.txt_subscription_title, 6);
    sViewsWithIds.put(R.id.txt_subscription_description, 7);
    sViewsWithIds.put(R.id.buttons, 8);
    sViewsWithIds.put(R.id.txt_legacy_subscription_active, 9);
  }

  // views
  public final LinearLayout rootView;

  public ActivitySubscriptionBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Size 10 covers slots 0 through 9: the root, layoutSubscription at slot 1 and the eight ids
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public ActivitySubscriptionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to the parent's order. For example, bindings[3], the appbar view, comes
    // first, and slot 1 goes in third as layoutSubscription.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[3]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[1]
        , (View) bindings[2]
        , (SwipeRefreshLayout) bindings[5]
        , (Toolbar) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        );
    // Removes the tag that marked this view for lookup, so after binding it carries no tag.
    this.layoutSubscription.setTag(null);
    this.rootView = (LinearLayout) bindings[0];
    this.rootView.setTag(null);
    // Stores this binding on the root view, so a later lookup of the binding for that root finds
    // this instance.
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones right after super returned;
    // this call replaces that value with 1 and schedules the first executeBindings.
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
    // Reads under the same lock that invalidateAll and executeBindings use when they write the
    // flag.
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
