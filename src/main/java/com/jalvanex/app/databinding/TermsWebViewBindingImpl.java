/*
 * Wires the terms screen. mapBindings fills a 2-slot array with the root ScrollView at slot 0 and
 * termsWB at slot 1; the WebView goes to TermsWebViewBinding and the ScrollView stays private. The
 * binding then tags the root and requests a rebind, and executeBindings only takes and clears the
 * dirty flag.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.jalvanex.app.R;

public class TermsWebViewBindingImpl extends TermsWebViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.termsWB, 1);
  }

  /**
   * Starts with every bit set, so a pending rebind is reported from the moment the object exists.
   */
  private long mDirtyFlags = -1L;

  // views
  private final ScrollView rootScrollView;

  public TermsWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 2 is the one table entry plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TermsWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.webkit.WebView) bindings[1]
        );
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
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
