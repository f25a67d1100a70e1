/*
 * Holds direct references to an image upload screen's widgets: four image views, an image list and
 * a submit button. A subclass passes the views to the protected constructor, which stores each
 * once in a public final field. Callers can then fill the list and react to the button without
 * looking views up by id.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageUploadBinding extends ViewDataBinding {

	public final ImageView connectionIcon;
	public final ImageView image;
	public final RecyclerView imageList;
	public final ImageView lockIcon;
	public final ImageView profileIcon;
	public final AppCompatButton submitButton;

	/**
	 * The count is how many observable fields ViewDataBinding tracks; the shown subclass passes 0.
	 */
	protected ImageUploadBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 ImageView connectionIcon, ImageView image, RecyclerView imageList, ImageView lockIcon, ImageView profileIcon, AppCompatButton submitButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.connectionIcon = connectionIcon;
		this.image = image;
		this.imageList = imageList;
		this.lockIcon = lockIcon;
		this.profileIcon = profileIcon;
		this.submitButton = submitButton;
	}

}
