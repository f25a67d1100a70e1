/*
 * Resolves the image upload layout's views via mapBindings and gives each to the matching field of
 * ImageUploadBinding. It also keeps a dirty mark for rebinding. The order in the constructor is
 * map views, store them, clear the root tag, attach the binding to the root, then invalidateAll.
 * That last call schedules an executeBindings pass, which only resets the mark.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class ImageUploadBindingImpl extends ImageUploadBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids to array slots; slot 0 holds the root RelativeLayout, so the six ids use slots
	 * 1 to 6.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.submitBT, 1);
		viewIdMap.put(R.id.imageRV, 2);
		viewIdMap.put(R.id.imageIV, 3);
		viewIdMap.put(R.id.profileIV, 4);
		viewIdMap.put(R.id.connectionIV, 5);
		viewIdMap.put(R.id.lockIV, 6);
	}

	/**
	 * All bits set, so a binding is reported pending right after construction.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final RelativeLayout rootLayout;

	public ImageUploadBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 7 slots: 6 mapped ids plus the root at slot 0.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
	}

	private ImageUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots come from viewIdMap. For example, submitButton is slot 1 because R.id.submitBT was
		// put first, and connectionIcon is slot 5 from R.id.connectionIV.
		super(bindingComponent, root, 0
		, (ImageView) bindings[5]
		, (ImageView) bindings[3]
		, (RecyclerView) bindings[2]
		, (ImageView) bindings[6]
		, (ImageView) bindings[4]
		, (AppCompatButton) bindings[1]
		);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Reads and zeroes the flags under the lock, so only one pass consumes each invalidation.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

}
