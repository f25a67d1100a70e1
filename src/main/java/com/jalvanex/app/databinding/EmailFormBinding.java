/*
 * Keeps a code input field and an invite button from an email form as public final references. Any
 * subclass supplies them once through the protected constructor, after which callers use them
 * directly instead of finding views by id.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

public abstract class EmailFormBinding extends ViewDataBinding {

	public final AppCompatEditText codeInput;
	public final AppCompatButton inviteButton;

	protected EmailFormBinding(
	 DataBindingComponent _bindingComponent,
	 View _root,
	 int _localFieldCount,
	 AppCompatEditText codeInput, AppCompatButton inviteButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.codeInput = codeInput;
		this.inviteButton = inviteButton;
	}

}
