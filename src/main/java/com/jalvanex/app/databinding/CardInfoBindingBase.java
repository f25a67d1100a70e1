/*
 * Gives callers typed access to the card-payment form: the root layout, a title text, the card
 * number, month, year and CVV fields, and the pay button. All of them are final and set once by
 * the subclass constructor. Here the root layout is a public field of the base class, so the
 * subclass reads it back from this field rather than keeping its own copy.
 */
package com.jalvanex.app.databinding;

public abstract class CardInfoBindingBase extends android.databinding.ViewDataBinding {

    public final android.support.v7.widget.AppCompatEditText cardInput;
    public final android.support.v7.widget.AppCompatEditText cvvInput;
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.AppCompatEditText monthInput;
    public final android.support.v7.widget.AppCompatButton payButton;
    public final android.support.v7.widget.AppCompatTextView titleView;
    public final android.support.v7.widget.AppCompatEditText yearInput;
    protected CardInfoBindingBase(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatEditText cardInput, android.support.v7.widget.AppCompatEditText cvvInput, android.widget.LinearLayout rootLayout, android.support.v7.widget.AppCompatEditText monthInput, android.support.v7.widget.AppCompatButton payButton, android.support.v7.widget.AppCompatTextView titleView, android.support.v7.widget.AppCompatEditText yearInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInput = cardInput;
        this.cvvInput = cvvInput;
        this.rootLayout = rootLayout;
        this.monthInput = monthInput;
        this.payButton = payButton;
        this.titleView = titleView;
        this.yearInput = yearInput;
    }
}
