/*
 * Wires the image layout. mapBindings collects the root RelativeLayout and the two ids in the
 * static table into a 3-slot array. The constructor hands the image views to ImageLayoutBinding
 * and keeps the root privately, and the dirty-flag methods then track a single pending rebind.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class ImageLayoutBindingImpl extends ImageLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageIV, 1);
    sViewsWithIds.put(R.id.crossIV, 2);
  }

  private long mDirtyFlags = -1L;

  // views
  private final RelativeLayout rootLayout;

  public ImageLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 is the two table entries plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ImageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order matters here. crossIV sits in slot 2 but is the first super argument (crossImageView),
    // and imageIV in slot 1 becomes mainImageView.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then ties this binding to the root
    // view.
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
