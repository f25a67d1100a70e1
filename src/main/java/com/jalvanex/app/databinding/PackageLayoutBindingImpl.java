/*
 * Creates the package card binding. The static table assigns five view ids to slots 1 to 5,
 * mapBindings fills a 6-slot array with the root LinearLayout at slot 0, and the constructor
 * passes the views to PackageLayoutBinding. Construction ends by requesting a rebind, which
 * executeBindings answers by clearing the dirty flag.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class PackageLayoutBindingImpl extends PackageLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cardCV, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.descriptionTV, 3);
    sViewsWithIds.put(R.id.amountTV, 4);
    sViewsWithIds.put(R.id.buyTV, 5);
  }

  private long mDirtyFlags = -1L;

  // views
  private final LinearLayout rootLayout;

  public PackageLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 is the five table entries plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PackageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered into the base's parameter order: amountTV (4), buyTV (5), cardCV (1),
    // descriptionTV (3), titleTV (2).
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        , (android.support.v7.widget.CardView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
    // executeBindings next runs.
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
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
