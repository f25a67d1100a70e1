/*
 * Holds the six view references of the amount-entry layout as public final fields, which callers
 * read after a concrete subclass has built them. The subclass passes the views by position, so its
 * argument order must match the parameter list below.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AmountBinding extends ViewDataBinding {

    // views
    public final AppCompatButton addButton;
    public final AppCompatTextView addText;
    public final AppCompatEditText amountField;
    public final AppCompatTextView amountText;
    public final LinearLayout bottomLayout;
    public final AppCompatTextView paymentText;

    /**
     * Three parameters share the type AppCompatTextView. A caller that swaps addText, amountText
     * or paymentText still compiles and silently attaches the wrong view to each field.
     */
    protected AmountBinding(DataBindingComponent component,
                            View root,
                            int localFieldCount,
                            AppCompatButton addButton,
                            AppCompatTextView addText,
                            AppCompatEditText amountField,
                            AppCompatTextView amountText,
                            LinearLayout bottomLayout,
                            AppCompatTextView paymentText) {
        super(component, root, localFieldCount);
        this.addButton = addButton;
        this.addText = addText;
        this.amountField = amountField;
        this.amountText = amountText;
        this.bottomLayout = bottomLayout;
        this.paymentText = paymentText;
    }
}
