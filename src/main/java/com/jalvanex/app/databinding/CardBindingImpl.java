/*
 * Builds the card binding. The static id table tells mapBindings which views to collect, the
 * private constructor hands them to CardBinding by slot, and the dirty-flag methods report and
 * clear a single pending-rebind bit. invalidateAll runs at the end of construction so a rebind is
 * requested as soon as the binding exists.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class CardBindingImpl extends CardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, with slot 0 left for the root. So cardTV
   * lands in bindings[1] and cardYearTV in bindings[2].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cardTV, 1);
    sViewsWithIds.put(R.id.cardYearTV, 2);
  }

  /**
   * -1L sets every bit, so hasPendingBindings reports true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public CardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is cast to LinearLayout and becomes rootLayout, the last base argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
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
