/*
 * Locates the forgot-password layout's views through mapBindings and hands them to
 * ForgotPasswordBinding in its field order. A dirty mark records whether a rebind is pending. The
 * constructor ends with invalidateAll, which sets the mark and calls requestRebind. When
 * executeBindings later runs it clears the mark, and hasPendingBindings then returns false.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Each id gets a slot in the bindings array; slot 0 holds the root RelativeLayout, so the
	 * three ids use slots 1 to 3.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.forgotPassTV, 1);
		viewIdMap.put(R.id.emailET, 2);
		viewIdMap.put(R.id.submitBT, 3);
	}

	/**
	 * Every bit set until executeBindings first runs.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final RelativeLayout rootLayout;

	public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 4 slots: the root plus 3 mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
	}

	private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// emailInput comes from slot 2 because R.id.emailET is mapped to 2; the label and button
		// come from slots 1 and 3.
		super(bindingComponent, root, 0
		, (AppCompatEditText) bindings[2]
		, (AppCompatTextView) bindings[1]
		, (AppCompatButton) bindings[3]
		);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Sets the one dirty bit and asks for a rebind.
	 */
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
