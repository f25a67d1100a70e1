/*
 * Maps an inflated card-list view tree onto its base-class fields. One walk fills a four-slot
 * array with the root at slot 0 and the back image, add image and list at slots 1 to 3. No
 * expressions are bound, so invalidateAll() and executeBindings() only set and clear the dirty
 * word that hasPendingBindings() reads.
 */
package com.jalvanex.app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class CardListBindingImpl extends CardListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIV, 1);
        sViewsWithIds.put(R.id.addIV, 2);
        sViewsWithIds.put(R.id.cardListRV, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings() returns true until executeBindings() runs once.
     */
    private long mDirtyFlags = -1L;

    public CardListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: addImage comes from slot
        // 2 and backImage from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // fire bindings
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending pass whose only effect is to reset these flags.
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
            // This is the only place the word goes back to 0, so it is what makes
            // hasPendingBindings() return false.
            mDirtyFlags = 0;
        }
    }
}
