/*
 * Holds references to the parts of a toolbar screen: the Toolbar, a back image, title and skip
 * texts, a root LinearLayout and a FrameLayout. A subclass passes these views to the protected
 * constructor. The constructor stores each once in a public final field, so callers can set the
 * title or handle back and skip clicks without lookups by id.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

	public final ImageView backImage;
	public final FrameLayout container;
	public final LinearLayout rootLayout;
	public final AppCompatTextView skipText;
	public final AppCompatTextView titleText;
	public final Toolbar toolbar;

	/**
	 * The count is the number of observable fields for ViewDataBinding to track.
	 */
	protected ToolbarLayoutBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 ImageView backImage, FrameLayout container, LinearLayout rootLayout, AppCompatTextView skipText, AppCompatTextView titleText, Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backImage = backImage;
		this.container = container;
		this.rootLayout = rootLayout;
		this.skipText = skipText;
		this.titleText = titleText;
		this.toolbar = toolbar;
	}

}
