package com.jalvanex.app.databinding;

/**
 * Holds final references to the welcome layout's hour and later text views and its subscription
 * button, all passed in once by the subclass. The root layout is not exposed here; the subclass
 * keeps it in a private field of its own.
 */
public abstract class WelcomeBindingBase extends android.databinding.ViewDataBinding {

    public final android.support.v7.widget.AppCompatTextView hourButton;
    public final android.support.v7.widget.AppCompatTextView laterButton;
    public final android.support.v7.widget.AppCompatButton subscriptionButton;
    protected WelcomeBindingBase(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatTextView hourButton, android.support.v7.widget.AppCompatTextView laterButton, android.support.v7.widget.AppCompatButton subscriptionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hourButton = hourButton;
        this.laterButton = laterButton;
        this.subscriptionButton = subscriptionButton;
    }
}
