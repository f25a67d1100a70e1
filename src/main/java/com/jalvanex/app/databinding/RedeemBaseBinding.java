/*
 * Holds a points text view and a redeem button as public final fields. The protected constructor
 * forwards component, root and the local field count to ViewDataBinding, then stores the two views
 * as passed.
 */
package com.jalvanex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public abstract class RedeemBaseBinding extends ViewDataBinding {

    // views
    public final AppCompatTextView pointsText;
    public final AppCompatButton redeemButton;

    protected RedeemBaseBinding(DataBindingComponent component,
                                View root,
                                int localFieldCount,
                                AppCompatTextView pointsText,
                                AppCompatButton redeemButton) {
        super(component, root, localFieldCount);
        this.pointsText = pointsText;
        this.redeemButton = redeemButton;
    }
}
