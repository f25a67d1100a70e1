/*
 * Turns an inflated gender-sheet view tree into typed fields. mapBindings fills a four-slot array
 * from the root and the three ids below, and the private constructor casts each slot into the base
 * class. With nothing to bind, the dirty-flag word is the whole state, set by invalidateAll() and
 * cleared by executeBindings().
 */
package com.jalvanex.app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class GenderSheetBindingImpl extends GenderSheetBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTV, 1);
        sViewsWithIds.put(R.id.maleTV, 2);
        sViewsWithIds.put(R.id.femaleTV, 3);
    }
    /**
     * Starts at -1, so the binding stays pending until executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    public GenderSheetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 covers the root plus titleTV, maleTV and femaleTV.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenderSheetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-constructor order: femaleText is slot 3 and titleText is slot
        // 1, as in the id table.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // fire bindings
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A nonzero word keeps hasPendingBindings() true until the requested rebind runs.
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
            // The read and the reset happen together under the lock, so a concurrent
            // invalidateAll() is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
