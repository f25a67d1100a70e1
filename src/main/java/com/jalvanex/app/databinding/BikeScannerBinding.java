/*
 * Builds the bike scanner binding from an inflated view tree. mapBindings fills a ten-slot array
 * from the static id table, and the private constructor casts each slot into the fields of
 * BikeScannerBaseBinding. One pending-rebind flag, dirtyBits, is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, each under the instance's monitor.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvanex.app.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BikeScannerBinding extends BikeScannerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.mScannerView, 1);
        viewIds.put(R.id.bikeNumberTV, 2);
        viewIds.put(R.id.flashTV, 3);
        viewIds.put(R.id.bikeNumberLL, 4);
        viewIds.put(R.id.lockET, 5);
        viewIds.put(R.id.connection_state, 6);
        viewIds.put(R.id.tv_locknumber, 7);
        viewIds.put(R.id.tv_thelockstate, 8);
        viewIds.put(R.id.getCodeBT, 9);
    }

    public BikeScannerBinding(DataBindingComponent component, View root) {
        // The size 10 is one more than the highest index in viewIds, 9 for getCodeBT, so every
        // mapped view gets a slot. Slot 0 receives the root.
        this(component, root, mapBindings(component, root, 10, includes, viewIds));
    }

    private BikeScannerBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the base constructor's positions, not the slot indexes. bindings[4]
        // (bikeNumberLL) comes first, and bindings[0], the root, goes in as rootLayout.
        super(component, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (AppCompatButton) bindings[9]
                , (AppCompatEditText) bindings[5]
                , (ZXingScannerView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        // Uses the inherited rootLayout, which the super call has just set from slot 0. Its tag is
        // cleared before setRootTag links this binding to the root.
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
