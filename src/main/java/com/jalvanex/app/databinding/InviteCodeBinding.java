/*
 * Binds the invite-code form. The public constructor maps the view tree into three slots: the root
 * ScrollView in slot 0, the code field in 1 and the invite button in 2. The private constructor
 * passes slots 1 and 2 to EmailFormBinding and keeps the root itself. dirtyBits marks a pending
 * rebind: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it, all
 * under the same lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.jalvanex.app.R;

public class InviteCodeBinding extends EmailFormBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Any nonzero value counts as pending. Both the initial -1 and the 1 written by invalidateAll
     * make hasPendingBindings return true.
     */
    private long dirtyBits = -1;
    private final ScrollView rootScroll;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.codeET, 1);
        viewIds.put(R.id.inviteBT, 2);
    }

    public InviteCodeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, includes, viewIds));
    }

    private InviteCodeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatEditText) bindings[1]
                , (AppCompatButton) bindings[2]
        );
        rootScroll = (ScrollView) bindings[0];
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
            // Reset under the same lock that invalidateAll uses, so hasPendingBindings returns
            // false until the next mark.
            dirtyBits = 0;
        }
    }
}
