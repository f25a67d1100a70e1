/*
 * Binds the home drawer screen. The 17 ids in the static table, plus the root, are gathered by
 * mapBindings into an 18-slot array, cast to their widget types and passed to
 * HomeDrawerBindingBase in that constructor's parameter order. After setup the binding tags itself
 * onto the root and marks itself dirty so a rebind is requested. executeBindings later only takes
 * and clears that flag under the instance lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class HomeDrawerBinding extends HomeDrawerBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers decide where each view lands in the bindings array, and slot 0 is the root.
   * Adding a view here means raising the array size in the public constructor by one and adding a
   * matching cast below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.homeRL, 1);
    sViewsWithIds.put(R.id.toolbarTB, 2);
    sViewsWithIds.put(R.id.titleTV, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.headLL, 5);
    sViewsWithIds.put(R.id.profilePicCIV, 6);
    sViewsWithIds.put(R.id.updateIV, 7);
    sViewsWithIds.put(R.id.nameTV, 8);
    sViewsWithIds.put(R.id.emailTV, 9);
    sViewsWithIds.put(R.id.phoneTV, 10);
    sViewsWithIds.put(R.id.bikeTV, 11);
    sViewsWithIds.put(R.id.distanceTV, 12);
    sViewsWithIds.put(R.id.pointsTV, 13);
    sViewsWithIds.put(R.id.drawerLV, 14);
    sViewsWithIds.put(R.id.bottomLL, 15);
    sViewsWithIds.put(R.id.guideBT, 16);
    sViewsWithIds.put(R.id.logoutBT, 17);
  }

  private long mDirtyFlags = -1L;

  public HomeDrawerBinding(DataBindingComponent bindingComponent, View root) {
    // 18 is the 17 table entries plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private HomeDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot
    // 11 (bikeTV) comes first and slot 0, cast to DrawerLayout, comes fifth. A cast to the wrong
    // type here fails with ClassCastException at construction.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[11]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.FrameLayout) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[12]
        , (android.support.v4.widget.DrawerLayout) bindings[0]
        , (android.widget.ListView) bindings[14]
        , (android.support.v7.widget.AppCompatTextView) bindings[9]
        , (android.support.v7.widget.AppCompatTextView) bindings[16]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[17]
        , (android.support.v7.widget.AppCompatTextView) bindings[8]
        , (android.support.v7.widget.AppCompatTextView) bindings[10]
        , (android.support.v7.widget.AppCompatTextView) bindings[13]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[2]
        , (android.widget.ImageView) bindings[7]
        );
    // Clears the root's tag after mapping; setRootTag then records this binding on the root view
    // so DataBindingUtil.getBinding can find it.
    this.drawerLayout.setTag(null);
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
