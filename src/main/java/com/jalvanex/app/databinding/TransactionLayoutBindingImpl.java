/*
 * Builds the transaction card binding from a 6-slot array: the root RelativeLayout at slot 0, then
 * card_view, titleTV, descriptionTV, dateTV and amountTV at slots 1 to 5 per the static table. The
 * constructor forwards the five views to TransactionLayoutBinding, keeps the root itself, tags it
 * and marks the binding dirty. hasPendingBindings then answers true until executeBindings clears
 * the flag.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class TransactionLayoutBindingImpl extends TransactionLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot order follows this table, so descriptionTV at 3 pushes dateTV to 4 and amountTV to 5. The
   * casts below index by these numbers.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.card_view, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.descriptionTV, 3);
    sViewsWithIds.put(R.id.dateTV, 4);
    sViewsWithIds.put(R.id.amountTV, 5);
  }

  private long mDirtyFlags = -1L;

  // views
  private final RelativeLayout rootLayout;

  public TransactionLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 is the five table entries plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private TransactionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        , (android.support.v7.widget.CardView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag; setRootTag then records this binding on the root view.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
