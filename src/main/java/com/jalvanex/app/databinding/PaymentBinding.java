/*
 * Holds references to a payment screen's widgets: start time, end time and fee labels, a pay
 * button, and the root LinearLayout. A subclass passes them to the protected constructor, which
 * stores each in a public final field. Unlike the other screens' bindings, the root layout here is
 * a public field.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PaymentBinding extends ViewDataBinding {

	public final AppCompatTextView endTimeLabel;
	public final AppCompatTextView feeLabel;
	public final LinearLayout rootLayout;
	public final AppCompatButton payButton;
	public final AppCompatTextView startTimeLabel;

	protected PaymentBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 AppCompatTextView endTimeLabel, AppCompatTextView feeLabel, LinearLayout rootLayout, AppCompatButton payButton, AppCompatTextView startTimeLabel) {
		super(_bindingComponent, _root, _localFieldCount);
		this.endTimeLabel = endTimeLabel;
		this.feeLabel = feeLabel;
		this.rootLayout = rootLayout;
		this.payButton = payButton;
		this.startTimeLabel = startTimeLabel;
	}

}
