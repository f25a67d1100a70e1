/*
 * Resolves an inflated welcome view tree into typed fields. It keeps the root layout privately and
 * passes the three id-tagged views to the base class. After construction the only state is the
 * dirty-flag word, which invalidateAll() sets, executeBindings() clears and hasPendingBindings()
 * reports.
 */
package com.jalvanex.app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.R;

public class WelcomeBindingImpl extends WelcomeBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
        null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the three ids take slots 1 to 3, and the private constructor's
        // casts depend on these numbers.
        sViewsWithIds.put(R.id.hourBT, 1);
        sViewsWithIds.put(R.id.subscriptionBT, 2);
        sViewsWithIds.put(R.id.laterBT, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Every bit is set at start, so hasPendingBindings() stays true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public WelcomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WelcomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // laterButton comes from slot 3 and subscriptionButton from slot 2, passed in the base
        // constructor's order.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            );
        // The root layout is not a base-class field here, so it is cast from slot 0 and stored
        // locally.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
            // Reading and zeroing under one lock means no invalidateAll() call between the two
            // steps can be missed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
