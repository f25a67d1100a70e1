/*
 * Binds the amount-entry layout. The public constructor maps the view tree into seven slots using
 * the static id table, and the private constructor casts each slot into the fields held by
 * AmountBinding. dirtyBits tracks whether a rebind is pending: invalidateAll sets it and asks for
 * a rebind, hasPendingBindings reports it, and executeBindings clears it. All three touch the flag
 * only under the instance's lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class AmountAddBinding extends AmountBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled once in the static block before any instance exists, and shared by all instances.
     * Slot 0 is left for the root, so the ids start at 1.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, which hasPendingBindings already treats as pending. The constructor's
     * invalidateAll then overwrites it with 1.
     */
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.amountTV, 1);
        viewIds.put(R.id.addTV, 2);
        viewIds.put(R.id.paymentTV, 3);
        viewIds.put(R.id.bottomLL, 4);
        viewIds.put(R.id.amountET, 5);
        viewIds.put(R.id.addBT, 6);
    }

    public AmountAddBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, includes, viewIds));
    }

    private AmountAddBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatButton) bindings[6]
                , (AppCompatTextView) bindings[2]
                , (AppCompatEditText) bindings[5]
                , (AppCompatTextView) bindings[1]
                , (LinearLayout) bindings[4]
                , (AppCompatTextView) bindings[3]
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
            // Read and reset in one locked step. An invalidateAll that lands afterwards sets the
            // flag again for the next pass.
            dirtyBits = 0;
        }
    }
}
