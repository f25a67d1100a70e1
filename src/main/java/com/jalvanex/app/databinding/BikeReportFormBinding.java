/*
 * Holds direct references to the widgets of a bike report form: three text inputs, four labels and
 * a call icon. A subclass locates the views in the inflated layout and passes them to the
 * protected constructor. The constructor stores each one once in a public final field, so callers
 * reach them without looking views up by id.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

public abstract class BikeReportFormBinding extends ViewDataBinding {

	public final AppCompatTextView addressLabel;
	public final AppCompatEditText locationInput;
	public final AppCompatEditText numberInput;
	public final AppCompatTextView numberLabel;
	public final ImageView callIcon;
	public final AppCompatTextView contactLabel;
	public final AppCompatEditText detailsInput;
	public final AppCompatTextView phoneLabel;

	/**
	 * The count is the number of observable fields ViewDataBinding should track; the subclass
	 * shown passes 0.
	 */
	protected BikeReportFormBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 AppCompatTextView addressLabel, AppCompatEditText locationInput, AppCompatEditText numberInput, AppCompatTextView numberLabel, ImageView callIcon, AppCompatTextView contactLabel, AppCompatEditText detailsInput, AppCompatTextView phoneLabel) {
		super(_bindingComponent, _root, _localFieldCount);
		this.addressLabel = addressLabel;
		this.locationInput = locationInput;
		this.numberInput = numberInput;
		this.numberLabel = numberLabel;
		this.callIcon = callIcon;
		this.contactLabel = contactLabel;
		this.detailsInput = detailsInput;
		this.phoneLabel = phoneLabel;
	}

}
