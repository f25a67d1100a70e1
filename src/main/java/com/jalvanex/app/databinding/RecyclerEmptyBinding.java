/*
 * Binds a layout holding a RecyclerView and a text view. mapBindings fills three slots. The
 * private constructor passes the text (slot 2) and the list (slot 1) to RecyclerViewBinding, and
 * keeps slot 0 as the root RelativeLayout. dirtyBits marks a pending rebind: invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings clears it, all under the instance lock.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class RecyclerEmptyBinding extends RecyclerViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final RelativeLayout rootLayout;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.listRV, 1);
        viewIds.put(R.id.emptyTV, 2);
    }
    /**
     * Declared after the static block but still an instance field. It is set to -1 for each new
     * binding once super returns, before the constructor body runs invalidateAll.
     */
    private long dirtyBits = -1;

    public RecyclerEmptyBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, includes, viewIds));
    }

    private RecyclerEmptyBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (AppCompatTextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        rootLayout = (RelativeLayout) bindings[0];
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
