/*
 * Holds references to the map home screen's widgets: a bottom RelativeLayout, two LinearLayout
 * panels, three image views and two labels. A subclass finds them in the inflated layout and
 * passes them to the protected constructor. The constructor stores each once in a public final
 * field, so callers can show, hide or click these views without lookups by id.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class MapHomeBinding extends ViewDataBinding {

	public final RelativeLayout bottomPanel;
	public final ImageView currentLocationIcon;
	public final AppCompatTextView illegalLabel;
	public final AppCompatTextView improperLockLabel;
	public final ImageView profileIcon;
	public final ImageView reportIcon;
	public final LinearLayout reportPanel;
	public final LinearLayout scanPanel;

	/**
	 * The count is the number of observable fields the base class tracks; the subclass shown
	 * passes 0.
	 */
	protected MapHomeBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 RelativeLayout bottomPanel, ImageView currentLocationIcon, AppCompatTextView illegalLabel, AppCompatTextView improperLockLabel, ImageView profileIcon, ImageView reportIcon, LinearLayout reportPanel, LinearLayout scanPanel) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bottomPanel = bottomPanel;
		this.currentLocationIcon = currentLocationIcon;
		this.illegalLabel = illegalLabel;
		this.improperLockLabel = improperLockLabel;
		this.profileIcon = profileIcon;
		this.reportIcon = reportIcon;
		this.reportPanel = reportPanel;
		this.scanPanel = scanPanel;
	}

}
