/*
 * Holds final references to the add-card form's four views: the add button and the card number,
 * expiry month and expiry year fields. The subclass finds these views in the inflated tree and
 * passes them in through the constructor. AddCardDialog reads them to validate and submit a new
 * card.
 */
package com.jalvanex.app.databinding;

public abstract class AddCardBindingBase extends android.databinding.ViewDataBinding {

    public final android.support.v7.widget.AppCompatButton addButton;
    public final android.support.v7.widget.AppCompatEditText cardInput;
    public final android.support.v7.widget.AppCompatEditText monthInput;
    public final android.support.v7.widget.AppCompatEditText yearInput;
    protected AddCardBindingBase(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatButton addButton, android.support.v7.widget.AppCompatEditText cardInput, android.support.v7.widget.AppCompatEditText monthInput, android.support.v7.widget.AppCompatEditText yearInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.cardInput = cardInput;
        this.monthInput = monthInput;
        this.yearInput = yearInput;
    }
}
