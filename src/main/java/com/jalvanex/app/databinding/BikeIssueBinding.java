/*
 * Holds direct references to the eight widgets of a bike issue form: three text inputs, two
 * labels, an icon, an image list and a submit button. Screens can then read inputs and attach
 * handlers without repeated view lookups. A subclass finds these views in the inflated layout and
 * passes them to the protected constructor, which stores each one once in a public final field.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public abstract class BikeIssueBinding extends ViewDataBinding {

	public final AppCompatEditText locationInput;
	public final AppCompatEditText numberInput;
	public final ImageView imageIcon;
	public final RecyclerView imageList;
	public final AppCompatEditText detailsInput;
	public final AppCompatTextView moreLabel;
	public final AppCompatButton submitButton;
	public final AppCompatTextView titleLabel;

	/**
	 * The count is passed on to ViewDataBinding as the number of observable fields to track; the
	 * shown subclass passes 0.
	 */
	protected BikeIssueBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 AppCompatEditText locationInput, AppCompatEditText numberInput, ImageView imageIcon, RecyclerView imageList, AppCompatEditText detailsInput, AppCompatTextView moreLabel, AppCompatButton submitButton, AppCompatTextView titleLabel) {
		super(_bindingComponent, _root, _localFieldCount);
		this.locationInput = locationInput;
		this.numberInput = numberInput;
		this.imageIcon = imageIcon;
		this.imageList = imageList;
		this.detailsInput = detailsInput;
		this.moreLabel = moreLabel;
		this.submitButton = submitButton;
		this.titleLabel = titleLabel;
	}

}
