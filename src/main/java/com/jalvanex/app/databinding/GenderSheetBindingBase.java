package com.jalvanex.app.databinding;

/**
 * Keeps final references to the gender sheet's root layout and its title, male and female text
 * views, set once by the subclass. GenderBottomSheetDialog attaches its click handler to the male
 * and female views and reports them as 0 and 1.
 */
public abstract class GenderSheetBindingBase extends android.databinding.ViewDataBinding {

    public final android.support.v7.widget.AppCompatTextView femaleText;
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView maleText;
    public final android.support.v7.widget.AppCompatTextView titleText;
    protected GenderSheetBindingBase(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatTextView femaleText, android.widget.LinearLayout rootLayout, android.support.v7.widget.AppCompatTextView maleText, android.support.v7.widget.AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.femaleText = femaleText;
        this.rootLayout = rootLayout;
        this.maleText = maleText;
        this.titleText = titleText;
    }
}
