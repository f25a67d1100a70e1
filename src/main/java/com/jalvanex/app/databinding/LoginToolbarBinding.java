package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

/**
 * Binds the login toolbar layout through ToolbarLayoutBinding. This class keeps no view in a field
 * of its own.
 */
public class LoginToolbarBinding extends ToolbarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyBits = -1;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.toolbarTB, 1);
        viewIds.put(R.id.backIV, 2);
        viewIds.put(R.id.titleTV, 3);
        viewIds.put(R.id.skipTV, 4);
        viewIds.put(R.id.login_frame, 5);
    }

    public LoginToolbarBinding(DataBindingComponent component, View root) {
        // Size 6 covers the root at slot 0 plus the five ids numbered 1 to 5.
        this(component, root, mapBindings(component, root, 6, includes, viewIds));
    }

    private LoginToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots go in ToolbarLayoutBinding's parameter order. backIV (slot 2) comes first, the
        // root (slot 0) third, and toolbarTB (slot 1) last.
        super(component, root, 0
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (Toolbar) bindings[1]
        );
        // Reads the inherited rootLayout field, so this line must follow super(), and a null
        // there throws here. It clears that view's tag before setRootTag links this binding to the
        // root.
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
