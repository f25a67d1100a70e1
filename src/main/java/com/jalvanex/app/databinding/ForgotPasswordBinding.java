/*
 * Holds the three widgets of a forgot-password screen: an email input, a label and a submit
 * button. A subclass passes them to the protected constructor, which stores each in a public final
 * field. Callers can then read the entered email and attach a click handler without further view
 * lookups.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public abstract class ForgotPasswordBinding extends ViewDataBinding {

	public final AppCompatEditText emailInput;
	public final AppCompatTextView forgotPasswordLabel;
	public final AppCompatButton submitButton;

	protected ForgotPasswordBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 AppCompatEditText emailInput, AppCompatTextView forgotPasswordLabel, AppCompatButton submitButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.emailInput = emailInput;
		this.forgotPasswordLabel = forgotPasswordLabel;
		this.submitButton = submitButton;
	}

}
