/*
 * Builds the one-time-code screen binding from an inflated view tree. mapBindings fills seven
 * slots from the static id table. The private constructor hands slots 1 to 6 to OtpBaseBinding and
 * keeps slot 0 as the root ScrollView. After that, invalidateAll, hasPendingBindings and
 * executeBindings share the dirtyBits flag, each touching it only inside synchronized(this).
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

public class OtpBinding extends OtpBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyBits = -1;
    private final ScrollView rootScroll;

    // binding index of each view with an id
    static {
        viewIds.put(R.id.img, 1);
        viewIds.put(R.id.titleTV, 2);
        viewIds.put(R.id.textView, 3);
        viewIds.put(R.id.otpET, 4);
        viewIds.put(R.id.submitBT, 5);
        viewIds.put(R.id.resendBT, 6);
    }

    public OtpBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, includes, viewIds));
    }

    private OtpBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order and argument order differ. resendBT is index 6 but the third argument, while
        // submitBT is index 5 and the fourth. textView (index 3) becomes messageText, and titleTV
        // (index 2) becomes titleText.
        super(component, root, 0
                , (ImageView) bindings[1]
                , (AppCompatEditText) bindings[4]
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        rootScroll = (ScrollView) bindings[0];
        rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the flag under the lock, then calls requestRebind after releasing it, so the lock is
     * held only for the write.
     */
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
