/*
 * Finds the payment layout's views via mapBindings and hands them to PaymentBinding, including the
 * root view from slot 0. It then clears the root's tag and calls invalidateAll so a first
 * executeBindings is scheduled. That pass only resets the dirty mark.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvanex.app.R;

public class PaymentBindingImpl extends PaymentBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Ids map to slots 1 to 4; slot 0 is the root LinearLayout.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.feeTV, 1);
		viewIdMap.put(R.id.startTimeTV, 2);
		viewIdMap.put(R.id.endTimeTV, 3);
		viewIdMap.put(R.id.payBT, 4);
	}

	/**
	 * Every bit set until executeBindings first runs.
	 */
	private long mDirtyFlags = -1L;

	public PaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 5 slots: the root plus 4 mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
	}

	private PaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 goes to the inherited rootLayout field, so there is no separate private root
		// field here.
		super(bindingComponent, root, 0
		, (AppCompatTextView) bindings[3]
		, (AppCompatTextView) bindings[1]
		, (LinearLayout) bindings[0]
		, (AppCompatButton) bindings[4]
		, (AppCompatTextView) bindings[2]
		);
		// Depends on super having stored rootLayout first; called earlier, this would hit a null
		// field.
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
			mDirtyFlags = 0;
		}
		// batch finished
	}

}
