/*
 * Binds the registration form held in a ScrollView. The static table gives 17 view ids their
 * slots, from step1LL at slot 1 to registerBT at slot 17, and mapBindings collects them with the
 * root into an 18-slot array. The constructor casts each slot and forwards it to
 * RegisterFormBindingBase, keeping only the ScrollView itself. Construction ends by tagging the
 * root and marking the binding dirty so a rebind is requested.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.jalvanex.app.R;

public class RegisterFormBinding extends RegisterFormBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are what the constructor indexes. Renumbering an entry means changing its cast
   * below too, and adding one means raising the 18 in the public constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.step1LL, 1);
    sViewsWithIds.put(R.id.userNameET, 2);
    sViewsWithIds.put(R.id.ccp, 3);
    sViewsWithIds.put(R.id.mobileET, 4);
    sViewsWithIds.put(R.id.emailET, 5);
    sViewsWithIds.put(R.id.nextBT, 6);
    sViewsWithIds.put(R.id.step2LL, 7);
    sViewsWithIds.put(R.id.genderET, 8);
    sViewsWithIds.put(R.id.dobET, 9);
    sViewsWithIds.put(R.id.passwordET, 10);
    sViewsWithIds.put(R.id.cardET, 11);
    sViewsWithIds.put(R.id.termsCB, 12);
    sViewsWithIds.put(R.id.termsTV, 13);
    sViewsWithIds.put(R.id.termsSConditionsTV, 14);
    sViewsWithIds.put(R.id.andTV, 15);
    sViewsWithIds.put(R.id.privacyPolicyTV, 16);
    sViewsWithIds.put(R.id.registerBT, 17);
  }

  private long mDirtyFlags = -1L;

  // views
  private final ScrollView rootScrollView;

  public RegisterFormBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private RegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow RegisterFormBindingBase's parameter order, not slot order. andTV (15) comes
    // first, then cardET (11), then ccp (3, a CountryCodePicker), and so on down to userNameET (2)
    // last.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.AppCompatTextView) bindings[15]
        , (android.support.v7.widget.AppCompatEditText) bindings[11]
        , (com.hbb20.CountryCodePicker) bindings[3]
        , (android.support.v7.widget.AppCompatEditText) bindings[9]
        , (android.support.v7.widget.AppCompatEditText) bindings[5]
        , (android.support.v7.widget.AppCompatEditText) bindings[8]
        , (android.support.v7.widget.AppCompatEditText) bindings[4]
        , (android.support.v7.widget.AppCompatButton) bindings[6]
        , (android.support.v7.widget.AppCompatEditText) bindings[10]
        , (android.support.v7.widget.AppCompatTextView) bindings[16]
        , (android.support.v7.widget.AppCompatButton) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.support.v7.widget.AppCompatCheckBox) bindings[12]
        , (android.support.v7.widget.AppCompatTextView) bindings[14]
        , (android.support.v7.widget.AppCompatTextView) bindings[13]
        , (android.support.v7.widget.AppCompatEditText) bindings[2]
        );
    // Slot 0 is the root ScrollView, which the base does not receive, so it is held here.
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts at -1L and is set to 1 here, so hasPendingBindings stays true until the
    // first executeBindings clears it.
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
