/*
 * Binds the redeem layout. The public constructor maps the view tree into three slots. The private
 * constructor passes the points text (slot 1) and the redeem button (slot 2) to RedeemBaseBinding,
 * and keeps the root LinearLayout from slot 0. invalidateAll, hasPendingBindings and
 * executeBindings then share the dirtyBits flag under synchronized(this).
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class RedeemBinding extends RedeemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    // views
    private final LinearLayout rootLayout;
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.pointsTV, 1);
        viewIds.put(R.id.redeemBT, 2);
    }

    public RedeemBinding(DataBindingComponent component, View root) {
        // Three slots hold the root at 0 and the two ids in viewIds at 1 and 2. An id added to the
        // table with a higher index needs this count raised to that index plus one, or its slot
        // would fall outside the array.
        this(component, root, mapBindings(component, root, 3, includes, viewIds));
    }

    private RedeemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatTextView) bindings[1]
                , (AppCompatButton) bindings[2]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = dirtyBits;
            // Reset under the lock that invalidateAll uses, so hasPendingBindings returns false
            // until the next mark.
            dirtyBits = 0;
        }
    }
}
