/*
 * Maps the map home layout's views by id into an array and passes each slot to the matching field
 * of MapHomeBinding. The root RelativeLayout is kept in a private field. A dirty mark is set by
 * invalidateAll at the end of construction. It stays set until executeBindings clears it, and
 * hasPendingBindings reports it in the meantime.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvanex.app.R;

public class MapHomeBindingImpl extends MapHomeBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Each id maps to a slot in the bindings array, and slot 0 is the root view; bottomRL is thus
	 * slot 1 and profileIV slot 8.
	 */
	private static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.bottomRL, 1);
		viewIdMap.put(R.id.currentLocationIV, 2);
		viewIdMap.put(R.id.scanLL, 3);
		viewIdMap.put(R.id.reportIV, 4);
		viewIdMap.put(R.id.reportLL, 5);
		viewIdMap.put(R.id.improperLockTV, 6);
		viewIdMap.put(R.id.illegalTV, 7);
		viewIdMap.put(R.id.profileIV, 8);
	}

	/**
	 * Starts fully set, so a rebind is pending from construction on.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final RelativeLayout rootLayout;

	public MapHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 9 slots: 8 mapped ids plus the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
	}

	private MapHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts must match each view's real class. bottomPanel is cast to RelativeLayout from slot
		// 1, while scanPanel and reportPanel are LinearLayouts from slots 3 and 5.
		super(bindingComponent, root, 0
		, (RelativeLayout) bindings[1]
		, (ImageView) bindings[2]
		, (AppCompatTextView) bindings[7]
		, (AppCompatTextView) bindings[6]
		, (ImageView) bindings[8]
		, (ImageView) bindings[4]
		, (LinearLayout) bindings[5]
		, (LinearLayout) bindings[3]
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
		// Swapping the flags under the lock keeps a concurrent invalidateAll from being dropped.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// batch finished
	}

}
