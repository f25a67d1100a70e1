/*
 * Builds the subscription binding. Five ids get slots 1 to 5, mapBindings fills a 6-slot array
 * with the root LinearLayout at slot 0, and the constructor forwards the five views to
 * SubscriptionBinding. A single dirty bit, set at construction and by invalidateAll and cleared by
 * executeBindings, drives hasPendingBindings.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class SubscriptionBindingImpl extends SubscriptionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.topCV, 1);
    sViewsWithIds.put(R.id.hourTV, 2);
    sViewsWithIds.put(R.id.subscriptionTV, 3);
    sViewsWithIds.put(R.id.listRV, 4);
    sViewsWithIds.put(R.id.emptyTV, 5);
  }

  private long mDirtyFlags = -1L;

  // views
  private final LinearLayout rootLayout;

  public SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, emptyTV from slot 5 fills emptyTextView first, and topCV from slot 1 fills
    // topCardView last.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.CardView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after lookup; setRootTag then links this binding to the root view.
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and resets the flags inside the lock. A concurrent invalidateAll is then either taken
    // now or leaves the flag set for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
