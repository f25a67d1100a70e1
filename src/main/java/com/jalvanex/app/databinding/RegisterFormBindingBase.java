/*
 * Holds final references to the views of the two-step registration form, so screens use fields
 * instead of id lookups. The constructor takes seventeen views, passes the binding component, root
 * and observed-field count to ViewDataBinding, and stores sixteen; andTV is accepted but not kept.
 * Every field is set once here and never reassigned.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.hbb20.CountryCodePicker;

/**
 * Views of the two-step registration form: stepOneLayout holds name, phone and email, stepTwoLayout
 * the rest, with the terms row; linkTV is that row's termsTV text.
 */
public abstract class RegisterFormBindingBase extends ViewDataBinding {
    public final AppCompatEditText cardET;
    /**
     * CountryCodePicker is from the com.hbb20 library; it is a view of its own, separate from the
     * mobileET text field.
     */
    public final CountryCodePicker countryCodePicker;
    public final AppCompatEditText dobET;
    public final AppCompatEditText emailET;
    public final AppCompatEditText genderET;
    public final AppCompatEditText mobileET;
    public final AppCompatButton nextBT;
    public final AppCompatEditText passwordET;
    public final AppCompatTextView privacyPolicyTV;
    public final AppCompatButton registerBT;
    public final LinearLayout stepOneLayout;
    public final LinearLayout stepTwoLayout;
    public final AppCompatCheckBox termsCB;
    /**
     * Named termsSConditionsTV as it stands; it is a separate field from linkTV, though both are
     * text views of the terms row.
     */
    public final AppCompatTextView termsSConditionsTV;
    public final AppCompatTextView linkTV;
    public final AppCompatEditText userNameET;

    /**
     * Arguments are positional, and most are AppCompatEditText or AppCompatTextView, so a swapped
     * pair compiles yet wires fields to the wrong views; keep the order exactly as declared.
     */
    protected RegisterFormBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView andTV, AppCompatEditText cardET, CountryCodePicker countryCodePicker
            , AppCompatEditText dobET, AppCompatEditText emailET, AppCompatEditText genderET
            , AppCompatEditText mobileET, AppCompatButton nextBT, AppCompatEditText passwordET
            , AppCompatTextView privacyPolicyTV, AppCompatButton registerBT, LinearLayout stepOneLayout
            , LinearLayout stepTwoLayout, AppCompatCheckBox termsCB, AppCompatTextView termsSConditionsTV
            , AppCompatTextView linkTV, AppCompatEditText userNameET) {
        // Must run before any field is set; ViewDataBinding keeps root and sizes its watching of
        // observable values by localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.cardET = cardET;
        this.countryCodePicker = countryCodePicker;
        this.dobET = dobET;
        this.emailET = emailET;
        this.genderET = genderET;
        this.mobileET = mobileET;
        this.nextBT = nextBT;
        this.passwordET = passwordET;
        this.privacyPolicyTV = privacyPolicyTV;
        this.registerBT = registerBT;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.termsCB = termsCB;
        this.termsSConditionsTV = termsSConditionsTV;
        this.linkTV = linkTV;
        this.userNameET = userNameET;
    }
}
