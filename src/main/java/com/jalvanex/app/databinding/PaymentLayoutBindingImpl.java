/*
 * Builds the payment card binding from a 5-slot array: the root RelativeLayout at slot 0, and
 * card_view, titleTV, dateTV and amountTV at slots 1 to 4 per the static table. The constructor
 * casts each slot, passes four to PaymentLayoutBinding and keeps the root privately, then marks
 * the binding dirty. executeBindings takes and clears that mark under the instance lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class PaymentLayoutBindingImpl extends PaymentLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.card_view, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.dateTV, 3);
    sViewsWithIds.put(R.id.amountTV, 4);
  }

  private long mDirtyFlags = -1L;

  // views
  private final RelativeLayout rootLayout;

  public PaymentLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PaymentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Base parameter order differs from slot order: amount is slot 4, card slot 1, date slot 3 and
    // title slot 2.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.CardView) bindings[1]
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
    // Reads the flag under the same lock that invalidateAll and executeBindings use.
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
