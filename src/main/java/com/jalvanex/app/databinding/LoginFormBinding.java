/*
 * Builds the login form binding. The public constructor asks mapBindings for eight slots using the
 * static table of seven ids. The private constructor casts each slot into the fields of
 * LoginBinding and keeps slot 0 as the root ScrollView. dirtyBits then tracks whether a rebind is
 * pending: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jalvanex.app.R;
import com.hbb20.CountryCodePicker;

public class LoginFormBinding extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1. The constructor's invalidateAll overwrites it with 1, so a fresh binding
     * reports pending until its first executeBindings.
     */
    private long dirtyBits = -1;
    private final ScrollView rootScroll;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.ccp, 1);
        viewIds.put(R.id.phoneET, 2);
        viewIds.put(R.id.passwordET, 3);
        viewIds.put(R.id.forgotPassTV, 4);
        viewIds.put(R.id.loginBT, 5);
        viewIds.put(R.id.registerTV, 6);
        viewIds.put(R.id.nextIV, 7);
    }

    public LoginFormBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, includes, viewIds));
    }

    private LoginFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast checks the view's type. If the layout gave loginBT a different class, this
        // throws ClassCastException before any field is stored.
        super(component, root, 0
                , (CountryCodePicker) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatButton) bindings[5]
                , (ImageView) bindings[7]
                , (AppCompatEditText) bindings[3]
                , (AppCompatEditText) bindings[2]
                , (AppCompatTextView) bindings[6]
        );
        rootScroll = (ScrollView) bindings[0];
        rootScroll.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before the rebind is requested.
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
            // Read and reset in one locked step. An invalidateAll racing this pass leaves the flag
            // set and requests another pass.
            dirtyBits = 0;
        }
    }
}
