/*
 * Builds the trip card binding. The static table puts card_view, titleTV, startTV, endTV, timeTV
 * and priceTV in slots 1 to 6, mapBindings fills a 7-slot array with the root RelativeLayout at
 * slot 0, and the constructor forwards six views to TripLayoutBinding. It then tags the root and
 * marks itself dirty, and executeBindings clears that mark under the instance lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class TripLayoutBindingImpl extends TripLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.card_view, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.startTV, 3);
    sViewsWithIds.put(R.id.endTV, 4);
    sViewsWithIds.put(R.id.timeTV, 5);
    sViewsWithIds.put(R.id.priceTV, 6);
  }

  private long mDirtyFlags = -1L;

  // views
  private final RelativeLayout rootLayout;

  public TripLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 is the six table entries plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TripLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reorders slots into the base order: cardView 1, endTV 4, priceTV 6, startTV 3, timeTV 5,
    // titleTV 2.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.CardView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[6]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Any nonzero flag counts. Since only bit 0 is set after construction, this is true from
    // invalidateAll until the next executeBindings.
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
