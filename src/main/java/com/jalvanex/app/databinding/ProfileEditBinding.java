/*
 * Builds the profile form binding. mapBindings fills seven slots from the static table of six ids,
 * and the private constructor casts them into ProfileBinding's fields, passing slot 0 as the
 * inherited rootScroll. A single flag, dirtyBits, records a pending rebind: invalidateAll sets it
 * and requests the rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jalvanex.app.R;

public class ProfileEditBinding extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.editCamIV, 1);
        viewIds.put(R.id.firstNameET, 2);
        viewIds.put(R.id.lastNameET, 3);
        viewIds.put(R.id.dateBirthET, 4);
        viewIds.put(R.id.genderET, 5);
        viewIds.put(R.id.zipCodeET, 6);
    }

    public ProfileEditBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, includes, viewIds));
    }

    private ProfileEditBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The first argument is bindings[4], dateBirthET, because ProfileBinding lists
        // dateBirthField first. The indexes come from the id table, not from the parameter order.
        super(component, root, 0
                , (AppCompatEditText) bindings[4]
                , (ImageView) bindings[1]
                , (AppCompatEditText) bindings[2]
                , (AppCompatEditText) bindings[5]
                , (AppCompatEditText) bindings[3]
                , (ScrollView) bindings[0]
                , (AppCompatEditText) bindings[6]
        );
        // Reads the inherited rootScroll, which the super call set from slot 0. It clears that
        // view's tag before setRootTag links this binding to the root.
        rootScroll.setTag(null);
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
