package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the toolbar layout's views. The final fields are set once, in the constructor, from the
 * views a subclass passes in.
 */
public abstract class ToolbarLayoutBinding extends ViewDataBinding {

	public final ImageView logo;
	public final FrameLayout container;
	public final LinearLayout actionContainer;
	public final AppCompatTextView title;
	public final AppCompatTextView subtitle;
	public final Toolbar toolbar;

	/**
	 * Argument order decides which view lands in which field, so subclasses must pass the views in
	 * this order.
	 */
	protected ToolbarLayoutBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 ImageView logo, FrameLayout container, LinearLayout actionContainer, AppCompatTextView title, AppCompatTextView subtitle, Toolbar toolbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.logo = logo;
		this.container = container;
		this.actionContainer = actionContainer;
		this.title = title;
		this.subtitle = subtitle;
		this.toolbar = toolbar;
	}

}
