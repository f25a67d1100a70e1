/*
 * Holds the seven view references of the login form as public final fields, among them the
 * CountryCodePicker, the phone and password fields and the login button. The protected constructor
 * hands component, root and the local field count to ViewDataBinding first, then stores each view.
 * A concrete subclass must supply the views in parameter order.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.hbb20.CountryCodePicker;

public abstract class LoginBinding extends ViewDataBinding {

    // views
    public final CountryCodePicker countryPicker;
    public final AppCompatTextView forgotPassText;
    public final AppCompatButton loginButton;
    public final ImageView nextImage;
    public final AppCompatEditText passwordField;
    public final AppCompatEditText phoneField;
    public final AppCompatTextView registerText;

    /**
     * passwordField and phoneField are both AppCompatEditText and sit next to each other. A caller
     * that swaps them still compiles and binds each field to the other's view.
     */
    protected LoginBinding(DataBindingComponent component,
                           View root,
                           int localFieldCount,
                           CountryCodePicker countryPicker,
                           AppCompatTextView forgotPassText,
                           AppCompatButton loginButton,
                           ImageView nextImage,
                           AppCompatEditText passwordField,
                           AppCompatEditText phoneField,
                           AppCompatTextView registerText) {
        super(component, root, localFieldCount);
        this.countryPicker = countryPicker;
        this.forgotPassText = forgotPassText;
        this.loginButton = loginButton;
        this.nextImage = nextImage;
        this.passwordField = passwordField;
        this.phoneField = phoneField;
        this.registerText = registerText;
    }
}
