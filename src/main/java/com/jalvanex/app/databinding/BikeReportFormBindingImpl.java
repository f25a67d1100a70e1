/*
 * Maps the bike report form's views by id into an array and passes each slot to the matching field
 * of BikeReportFormBinding. It also keeps a dirty mark that drives rebinding. The constructor
 * calls invalidateAll last so a first executeBindings is scheduled. That pass only clears the
 * mark, because nothing here copies data into the widgets.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class BikeReportFormBindingImpl extends BikeReportFormBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Keys are view ids and values are slots in the bindings array; slot 0 is left for the root
	 * LinearLayout.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.addressTV, 1);
		viewIdMap.put(R.id.bikeNumberTV, 2);
		viewIdMap.put(R.id.phoneTV, 3);
		viewIdMap.put(R.id.contactTV, 4);
		viewIdMap.put(R.id.callIV, 5);
		viewIdMap.put(R.id.bikeNumberET, 6);
		viewIdMap.put(R.id.bikeLocationET, 7);
		viewIdMap.put(R.id.moreDetailET, 8);
	}

	/**
	 * All bits set at start, so a pending binding is reported until the first executeBindings.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final LinearLayout rootLayout;

	public BikeReportFormBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 9 slots: the root at 0 plus the 8 ids at 1 to 8.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
	}

	private BikeReportFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots follow viewIdMap. For example, numberInput takes slot 6 because R.id.bikeNumberET
		// maps to 6, while numberLabel takes slot 2 from R.id.bikeNumberTV.
		super(bindingComponent, root, 0
		, (AppCompatTextView) bindings[1]
		, (AppCompatEditText) bindings[7]
		, (AppCompatEditText) bindings[6]
		, (AppCompatTextView) bindings[2]
		, (ImageView) bindings[5]
		, (AppCompatTextView) bindings[4]
		, (AppCompatEditText) bindings[8]
		, (AppCompatTextView) bindings[3]
		);
		this.rootLayout = (LinearLayout) bindings[0];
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
		// The flags are swapped out under the lock so a concurrent invalidateAll is not lost
		// between read and reset.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

}
