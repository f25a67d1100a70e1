/*
 * Holds the six view references of the one-time-code screen as public final fields: an image,
 * title and message text, the code field, and the submit and resend buttons. The protected
 * constructor forwards component, root and the local field count to ViewDataBinding, then stores
 * each view as passed.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

public abstract class OtpBaseBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final AppCompatEditText otpField;
    public final AppCompatButton resendButton;
    public final AppCompatButton submitButton;
    public final AppCompatTextView messageText;
    public final AppCompatTextView titleText;

    /**
     * resendButton and submitButton are both AppCompatButton, and messageText and titleText are
     * both AppCompatTextView. Swapped arguments still compile and attach the wrong views.
     */
    protected OtpBaseBinding(DataBindingComponent component,
                             View root,
                             int localFieldCount,
                             ImageView imageView,
                             AppCompatEditText otpField,
                             AppCompatButton resendButton,
                             AppCompatButton submitButton,
                             AppCompatTextView messageText,
                             AppCompatTextView titleText) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.otpField = otpField;
        this.resendButton = resendButton;
        this.submitButton = submitButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
