/*
 * Resolves an inflated card-payment view tree into the fields of its base class and tracks only
 * whether a binding pass is pending. The public constructor gathers the root and six id-tagged
 * views into a seven-slot array. The private constructor casts them in base-constructor order.
 * invalidateAll(), hasPendingBindings() and executeBindings() share the one dirty-flag word.
 */
package com.jalvanex.app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class CardInfoBindingImpl extends CardInfoBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root. For example, cvvET is slot 5, which the
        // private constructor casts into cvvInput.
        sViewsWithIds.put(R.id.titleTV, 1);
        sViewsWithIds.put(R.id.cardET, 2);
        sViewsWithIds.put(R.id.monthET, 3);
        sViewsWithIds.put(R.id.yearET, 4);
        sViewsWithIds.put(R.id.cvvET, 5);
        sViewsWithIds.put(R.id.payBT, 6);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public CardInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 is the slot count: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            );
        // The base constructor already set rootLayout from slot 0, so it can be used here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // fire bindings
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // request a rebind
        requestRebind();
    }

    // reports whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the dirty flags; this layout binds no expressions
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock as the read keeps a concurrent invalidateAll() from
            // being lost.
            mDirtyFlags = 0;
        }
    }
}
