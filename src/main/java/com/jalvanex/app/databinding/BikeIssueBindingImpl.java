/*
 * Finds the bike issue layout's views by id and hands each one to the matching typed field of
 * BikeIssueBinding. It also tracks whether a rebind is pending. Construction runs mapBindings,
 * then assigns the fields, then calls invalidateAll, which marks the binding dirty and schedules
 * executeBindings. executeBindings only clears that mark, so no widget is ever updated from data
 * here.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class BikeIssueBindingImpl extends BikeIssueBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Gives each view id its slot in the array from mapBindings; slot 0 holds the root layout, so
	 * the ids use slots 1 to 8.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.titleTV, 1);
		viewIdMap.put(R.id.bikeNumberET, 2);
		viewIdMap.put(R.id.bikeLocationET, 3);
		viewIdMap.put(R.id.moreTV, 4);
		viewIdMap.put(R.id.imageIV, 5);
		viewIdMap.put(R.id.moreDetailET, 6);
		viewIdMap.put(R.id.imageRV, 7);
		viewIdMap.put(R.id.submitBT, 8);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings reports true from construction until
	 * executeBindings first runs.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final RelativeLayout rootLayout;

	public BikeIssueBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Size 9 is the 8 mapped ids plus slot 0 for the root view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
	}

	private BikeIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each slot comes from viewIdMap, not from parameter order. For example, locationInput
		// gets slot 3 because R.id.bikeLocationET was put at 3.
		super(bindingComponent, root, 0
		, (AppCompatEditText) bindings[3]
		, (AppCompatEditText) bindings[2]
		, (ImageView) bindings[5]
		, (RecyclerView) bindings[7]
		, (AppCompatEditText) bindings[6]
		, (AppCompatTextView) bindings[4]
		, (AppCompatButton) bindings[8]
		, (AppCompatTextView) bindings[1]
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
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			// Reading and zeroing under one lock means an invalidateAll that races with this pass
			// is either consumed here or left set for the next one.
			mDirtyFlags = 0;
		}
		// batch finished
	}

}
