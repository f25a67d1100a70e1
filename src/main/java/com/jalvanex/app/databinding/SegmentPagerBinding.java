/*
 * Builds the segment pager binding. mapBindings fills ten slots from the static table of nine ids,
 * and the private constructor casts each slot into SegmentPagerBaseBinding's fields, the root
 * LinearLayout included. One pending-rebind flag, dirtyBits, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings, all under the instance's monitor.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class SegmentPagerBinding extends SegmentPagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.topRL, 1);
        viewIds.put(R.id.imageIV, 2);
        viewIds.put(R.id.segmentControlRL, 3);
        viewIds.put(R.id.slideRightTV, 4);
        viewIds.put(R.id.slideLeftTV, 5);
        viewIds.put(R.id.selectLoginLL, 6);
        viewIds.put(R.id.loginTV, 7);
        viewIds.put(R.id.registerTV, 8);
        viewIds.put(R.id.pagerVP, 9);
    }

    public SegmentPagerBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, includes, viewIds));
    }

    private SegmentPagerBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the indexes jump: bindings[2] (imageIV)
        // comes first, then 7, 9, 8, 0, 3, 6, 5, 4 and 1. Slot 5, slideLeftTV, becomes
        // slideLeftText, and slot 4, slideRightTV, becomes slideRightText.
        super(component, root, 0
                , (ImageView) bindings[2]
                , (AppCompatTextView) bindings[7]
                , (ViewPager) bindings[9]
                , (AppCompatTextView) bindings[8]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (RelativeLayout) bindings[1]
        );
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

    /**
     * Example: a new binding has dirtyBits 1 after the constructor, so this returns true. After
     * executeBindings the flag is 0, and this returns false until the next invalidateAll.
     */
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
