/*
 * Turns an inflated add-card view tree into the typed fields of its base class. The public
 * constructor walks the tree once to fill a slot array, and the private one casts each slot into
 * place. After that the binding keeps only a dirty-flag word: invalidateAll() sets it,
 * executeBindings() clears it and hasPendingBindings() reports it.
 */
package com.jalvanex.app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class AddCardBindingImpl extends AddCardBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is the root layout, so these ids
        // take slots 1 to 4, and the casts in the private constructor must use the same numbers.
        sViewsWithIds.put(R.id.cardET, 1);
        sViewsWithIds.put(R.id.monthET, 2);
        sViewsWithIds.put(R.id.yearET, 3);
        sViewsWithIds.put(R.id.addBT, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Every bit is set at start, so hasPendingBindings() is true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public AddCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the array size: the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // fire bindings
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is set here; hasPendingBindings() treats any nonzero word as pending.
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
            // The word is read and zeroed under one lock. An invalidateAll() that races with this
            // pass is either handled now or stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
